/*
 * Carries, unchanged, everything needed to load one plain media file: the entry to play, how
 * streams are opened and parsed, the DRM session manager, the retry rule, the loading check
 * interval, a format and a caller tag. It holds values only; every field is final and is set once
 * by the constructor.
 */
package unnamed;

/** A media source that loads one progressive stream (a plain media file) from a MediaEntry. */
public final class ProgressiveSource {

    public final MediaEntry entry;
    public final StreamFactory streamFactory;
    public final ParserProvider parserProvider;
    public final SessionManagers sessionManager;
    public final RetryPolicy retryPolicy;
    /** Bytes loaded between checks whether loading should go on. */
    public final int intervalBytes;
    public final TrackFormat format;
    public final Object tag;

    public ProgressiveSource(MediaEntry entry, StreamFactory streamFactory, ParserProvider parserProvider, SessionManagers sessionManager, RetryPolicy retryPolicy, int intervalBytes, TrackFormat format, Object tag) {
        this.entry = entry;
        this.streamFactory = streamFactory;
        this.parserProvider = parserProvider;
        this.sessionManager = sessionManager;
        this.retryPolicy = retryPolicy;
        this.intervalBytes = intervalBytes;
        this.format = format;
        this.tag = tag;
    }
}
