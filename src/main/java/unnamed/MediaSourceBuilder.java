/*
 * Builds a ProgressiveSource for each MediaEntry, sharing one stream factory, parser provider,
 * retry policy and interval setting. setIntervalBytes returns the builder for chaining and affects
 * only sources created after it.
 */
package unnamed;

import java.util.Objects;

public final class MediaSourceBuilder implements MediaSourceProvider {
    public final StreamFactory streamFactory;
    public final ParserProvider parserProvider;

    public final RetryPolicy retryPolicy;

    public int intervalBytes;

    public MediaSourceBuilder(StreamFactory streamFactory, ParserFactory parserFactory) {
        this.streamFactory = streamFactory;
        this.parserProvider = new ParserProvider(parserFactory);
        this.retryPolicy = new RetryPolicy(-1);
        // The default is 1024 * 1024 bytes.
        this.intervalBytes = 1048576;
    }

    public final ProgressiveSource createSource(MediaEntry entry) {
        // An entry with null properties is rejected with NullPointerException before any source is
        // built.
        Objects.requireNonNull(entry.properties);
        return new ProgressiveSource(entry, this.streamFactory, this.parserProvider, SessionManagers.NONE, this.retryPolicy, this.intervalBytes, null, null);
    }

    public final MediaSourceBuilder setIntervalBytes(int intervalBytes) {
        this.intervalBytes = intervalBytes;
        return this;
    }
}
