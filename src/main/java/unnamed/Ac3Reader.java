/*
 * Splits an AC-3 style byte stream into frames through a three-state machine whose progress lives
 * in state and bytesRead, so input can arrive in chunks of any size across calls to a. It scans
 * for the 0x0B 0x77 sync word, gathers a 128-byte header in the scratch buffer, and parses it with
 * Ac3HeaderParser. It then passes the header and the rest of the frame to ha0.b with output, and
 * returns to scanning. b must run first so that output and formatId are set. c supplies the start
 * time for following frames, and zze drops any partial frame.
 */
package unnamed;

public final class Ac3Reader implements com.google.android.gms.internal.ads.z {

    public final String language;

    /**
     * Bit view over the 128-byte scratch array that Ac3HeaderParser reads. headerScratchBytes is
     * built over its data array.
     */
    public final BitReader headerScratchBits;

    public final ByteReader headerScratchBytes;

    public String formatId;

    public com.google.android.gms.internal.ads.ia0 output;

    public TrackFormat format;

    // 0: looking for sync word, 1: reading header, 2: reading sample
    public int state;

    public int bytesRead;

    /**
     * Carries a trailing 0x0B from one call to the next, so a sync word split across two input
     * chunks is still found.
     */
    public boolean lastByteWasSyncStart;

    /**
     * Derived per frame as sampleCount * 1000000 / sampleRate; for example, 1536 samples at 48000
     * Hz give 32000.
     */
    public long sampleDurationUs;

    public int sampleSize;

    /**
     * Time of the next frame. The value -9223372036854775807L marks it unknown, and no frame is
     * reported to output.d while it holds.
     */
    public long timeUs;

    public Ac3Reader(String language) {
        this.headerScratchBits = new BitReader(new byte[128], 128);
        this.headerScratchBytes = new ByteReader(this.headerScratchBits.data);
        this.state = 0;
        this.timeUs = -9223372036854775807L;
        this.language = language;
    }

    @Override
    public final void a(ByteReader data) {
        com.google.android.gms.internal.ads.jo.b(this.output);
        while (data.bytesLeft() > 0) {
            int currentState = this.state;
            if (currentState == 0) {
                // Scan for the sync word 0x0B 0x77
                while (true) {
                    if (data.bytesLeft() > 0) {
                        if (!this.lastByteWasSyncStart) {
                            this.lastByteWasSyncStart = data.readUnsignedByte() == 11;
                        } else {
                            int nextByte = data.readUnsignedByte();
                            if (nextByte == 119) {
                                this.lastByteWasSyncStart = false;
                                this.state = 1;
                                // The two sync bytes are already consumed, so they are written
                                // into the header buffer and counted in bytesRead, which keeps the
                                // header whole from offset 0.
                                byte[] header = this.headerScratchBytes.getData();
                                header[0] = 11;
                                header[1] = 119;
                                this.bytesRead = 2;
                                break;
                            }
                            // A second 0x0B can itself start the sync word, as in 0B 0B 77.
                            this.lastByteWasSyncStart = nextByte == 11;
                        }
                    } else {
                        break;
                    }
                }
            } else if (currentState != 1) {
                // bytesRead already counts the 128 header bytes, so with a frameSize of 1000 this
                // state takes the remaining 872 bytes, possibly over several calls.
                int bytesToRead = Math.min(data.bytesLeft(), this.sampleSize - this.bytesRead);
                com.google.android.gms.internal.ads.ha0.b(this.output, data, bytesToRead);
                int totalRead = this.bytesRead + bytesToRead;
                this.bytesRead = totalRead;
                int size = this.sampleSize;
                if (totalRead == size) {
                    long sampleTimeUs = this.timeUs;
                    // Frames that finish before any time is known still go to ha0.b but are not
                    // reported to output.d. Otherwise timeUs advances by one frame duration per
                    // frame.
                    if (sampleTimeUs != -9223372036854775807L) {
                        this.output.d(sampleTimeUs, 1, size, 0, null);
                        this.timeUs += this.sampleDurationUs;
                    }
                    this.state = 0;
                }
            } else {
                byte[] header = this.headerScratchBytes.getData();
                // Fills the header up to 128 bytes, resuming at bytesRead when input runs out
                // mid-header.
                int bytesToRead = Math.min(data.bytesLeft(), 128 - this.bytesRead);
                data.readBytes(header, this.bytesRead, bytesToRead);
                int totalRead = this.bytesRead + bytesToRead;
                this.bytesRead = totalRead;
                if (totalRead == 128) {
                    this.headerScratchBits.setPosition(0);
                    SyncFrameInfo frameInfo = Ac3HeaderParser.parseSyncFrame(this.headerScratchBits);
                    TrackFormat currentFormat = this.format;
                    // A new format is built and sent to output.e only when none exists yet, or
                    // when channel count, sample rate or the MIME types compared by mu.p differ.
                    // Identical frames reuse the current format.
                    if (currentFormat == null || frameInfo.channelCount != currentFormat.channelCount || frameInfo.sampleRate != currentFormat.sampleRate || !com.google.android.gms.internal.ads.mu.p(frameInfo.mimeType, currentFormat.sampleMimeType)) {
                        FormatBuilder builder = new FormatBuilder();
                        builder.setId(this.formatId);
                        builder.setSampleMimeType(frameInfo.mimeType);
                        builder.setChannelCount(frameInfo.channelCount);
                        builder.setSampleRate(frameInfo.sampleRate);
                        builder.setLanguage(this.language);
                        TrackFormat newFormat = builder.build();
                        this.format = newFormat;
                        this.output.e(newFormat);
                    }
                    this.sampleSize = frameInfo.frameSize;
                    // Whichever branch ran, this.format now has frameInfo's sample rate.
                    this.sampleDurationUs = (frameInfo.sampleCount * 1000000L) / this.format.sampleRate;
                    // The buffered header is replayed to ha0.b from offset 0 so that it forms the
                    // start of a frame whose full size is frameSize.
                    this.headerScratchBytes.setPosition(0);
                    com.google.android.gms.internal.ads.ha0.b(this.output, this.headerScratchBytes, 128);
                    this.state = 2;
                }
            }
        }
    }

    @Override
    public final void zze() {
        // Returns to scanning and clears partial progress and the time. format and output are
        // kept, so an unchanged stream does not produce a new format.
        this.state = 0;
        this.bytesRead = 0;
        this.lastByteWasSyncStart = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void b(TrackOutputFactory outputFactory, TrackIds trackIds) {
        // A fresh id is generated before both ids are read, and the track is requested with type
        // 1.
        trackIds.generateNewId();
        this.formatId = trackIds.getFormatId();
        this.output = outputFactory.track(trackIds.getTrackId(), 1);
    }

    @Override
    public final void zzc() {
    }

    @Override
    public final void c(long packetTimeUs, int flags) {
        // The unknown marker is ignored, so the running time stays as it was; flags is not used.
        if (packetTimeUs != -9223372036854775807L) {
            this.timeUs = packetTimeUs;
        }
    }
}
