/*
 * An immutable pair: the player's track id and the language text shown for it.
 */
package unnamed;

/**
 * An audio track of the current media as TrackPanel lists it.
 */
public class AudioTrackInfo {
    public final int id;
    public final String language;

    public AudioTrackInfo(int id, String language) {
        this.id = id;
        this.language = language;
    }
}
