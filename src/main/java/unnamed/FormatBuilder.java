/*
 * Collects format fields through chained setters, each of which returns the builder. build hands
 * the builder itself to TrackFormat, which reads the fields from it. Fields never set keep the
 * defaults below.
 */
package unnamed;

import java.util.List;

/** Builds a TrackFormat. */
public final class FormatBuilder {

    String id;
    String sampleMimeType;
    /**
     * -1 marks the channel count, sample rate and accessibility channel as unknown until they are
     * set. The strings and the data list stay null.
     */
    int channelCount = -1;
    int sampleRate = -1;
    String language;
    /**
     * 0 means no selection flags are set.
     */
    int selectionFlags;
    int accessibilityChannel = -1;
    List<byte[]> initializationData;

    public FormatBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public FormatBuilder setSampleMimeType(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
        return this;
    }

    public FormatBuilder setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    public FormatBuilder setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public FormatBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public FormatBuilder setSelectionFlags(int selectionFlags) {
        this.selectionFlags = selectionFlags;
        return this;
    }

    public FormatBuilder setAccessibilityChannel(int accessibilityChannel) {
        this.accessibilityChannel = accessibilityChannel;
        return this;
    }

    public FormatBuilder setInitializationData(List<byte[]> initializationData) {
        this.initializationData = initializationData;
        return this;
    }

    public TrackFormat build() {
        // Passes this builder by reference, so the fields as they are at this call are what
        // TrackFormat sees.
        return new TrackFormat(this);
    }
}
