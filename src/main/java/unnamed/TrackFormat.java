/*
 * Immutable track description, copied field by field from a FormatBuilder. Its package-private
 * constructor means only code in this package can create one.
 */
package unnamed;

import java.util.List;

/** A track's format. Numeric fields not set are -1. Built by FormatBuilder. */
public final class TrackFormat {

    public final String id;

    public final String sampleMimeType;

    public final int channelCount;

    public final int sampleRate;

    public final String language;

    public final int selectionFlags;

    public final int accessibilityChannel;

    public final List<byte[]> initializationData;

    TrackFormat(FormatBuilder builder) {
        this.id = builder.id;
        this.sampleMimeType = builder.sampleMimeType;
        this.channelCount = builder.channelCount;
        this.sampleRate = builder.sampleRate;
        this.language = builder.language;
        this.selectionFlags = builder.selectionFlags;
        this.accessibilityChannel = builder.accessibilityChannel;
        // The list reference is kept as given, so this format and the builder share the same list.
        this.initializationData = builder.initializationData;
    }
}
