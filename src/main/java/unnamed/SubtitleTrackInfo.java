/*
 * Immutable pair of a track id, compared with the player's current track id, and the name shown
 * for it.
 */
package unnamed;

/**
 * A subtitle track of the player as TrackPanel lists it.
 */
public class SubtitleTrackInfo {
    public final int id;
    public final String name;

    public SubtitleTrackInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
