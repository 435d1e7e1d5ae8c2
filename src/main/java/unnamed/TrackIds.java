/*
 * generateNewId must be called before the getters: until then getTrackId returns 0 and getFormatId
 * returns null. Example: firstId 5 gives ids 5 and then 6, with format ids "5" and "6".
 */
package unnamed;

/** Hands out consecutive track ids, starting from a first id, and the matching format ids. */
public final class TrackIds {

    private int nextId;

    private int trackId;

    private String formatId;

    public TrackIds(int firstId) {
        this.nextId = firstId;
    }

    /** Moves on to the next id. */
    public void generateNewId() {
        trackId = nextId++;
        formatId = Integer.toString(trackId);
    }

    public int getTrackId() {
        return trackId;
    }

    public String getFormatId() {
        return formatId;
    }
}
