/*
 * Immutable record of one reported value; all four fields are final and are set only by the
 * constructor.
 */
package unnamed;

/** A value reported from an ad view, with when, from which source and in which mode (1 or 2). */
public final class ReportEvent {
    public final long time;
    public final String sourceId;
    public final String value;
    public final int mode;

    public ReportEvent(long time, String sourceId, String value, int mode) {
        this.time = time;
        this.sourceId = sourceId;
        this.value = value;
        this.mode = mode;
    }
}
