/*
 * Immutable result of reading one sync frame header; all fields are set by the constructor.
 */
package unnamed;

/** What an AC-3 or E-AC-3 sync frame header says about its frame. */
public final class SyncFrameInfo {

    public final String mimeType;

    public final int channelCount;

    /**
     * Together with sampleCount it gives the frame's length; for example, 1536 samples at 48000
     * per second last 32 ms.
     */
    public final int sampleRate;

    /** Size of the whole frame in bytes. */
    public final int frameSize;

    /** Audio samples per channel in the frame. */
    public final int sampleCount;

    public SyncFrameInfo(String mimeType, int channelCount, int sampleRate, int frameSize, int sampleCount) {
        this.mimeType = mimeType;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.sampleCount = sampleCount;
    }
}
