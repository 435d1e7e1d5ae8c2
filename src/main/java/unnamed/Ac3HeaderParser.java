/*
 * Reads just enough of an AC-3 or E-AC-3 frame header to return its MIME type, channel count,
 * sample rate, frame size in bytes and samples per frame. It first peeks at bsid, then rewinds to
 * just past the 16-bit syncword. From there it walks the fields of whichever layout bsid selects.
 */
package unnamed;

/** Parses AC-3 and E-AC-3 sync frame headers, as laid out in ATSC A/52. */
public final class Ac3HeaderParser {

    /**
     * Indexed by fscod 0 to 2; fscod 3 is only valid on the E-AC-3 path.
     */
    private static final int[] SAMPLE_RATES = {48000, 44100, 32000};

    /** Sample rates of E-AC-3's reduced-rate fscod2 codes. */
    private static final int[] HALF_SAMPLE_RATES = {24000, 22050, 16000};

    /** Nominal bit rates in kbit/s, one per pair of AC-3 frmsizecod values. */
    private static final int[] BIT_RATES = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};

    /** Full-bandwidth channels for each acmod (1+1 dual mono counts two). */
    private static final int[] FULL_CHANNELS = {2, 1, 2, 3, 3, 4, 4, 5};

    /** Blocks per frame for each E-AC-3 numblkscod. */
    private static final int[] BLOCKS = {1, 2, 3, 6};

    /** Reads the header of the sync frame that starts at the reader's position. */
    public static SyncFrameInfo parseSyncFrame(BitReader bits) {
        int start = bits.getPosition();
        // bsid sits 40 bits in for both AC-3 and E-AC-3.
        bits.setPosition(start + 40);
        int bsid = bits.readBits(5);
        // Rewinds to just after the syncword, where the fields of both layouts begin.
        bits.setPosition(start + 16);
        // bsid above 10 takes the E-AC-3 layout; 10 and below take the AC-3 layout.
        if (bsid > 10) {
            bits.skipBits(2 + 3); // strmtyp, substreamid
            // The 11-bit field counts 16-bit words minus one, so a field value of 767 gives (767 +
            // 1) * 2 = 1536 bytes.
            int frameSize = (bits.readBits(11) + 1) * 2;
            int fscod = bits.readBits(2);
            int sampleRate;
            int blocks;
            // fscod 3 means the next two bits pick a reduced rate, and such frames are always six
            // blocks long.
            if (fscod == 3) {
                sampleRate = HALF_SAMPLE_RATES[bits.readBits(2)];
                blocks = 6;
            } else {
                sampleRate = SAMPLE_RATES[fscod];
                blocks = BLOCKS[bits.readBits(2)];
            }
            int acmod = bits.readBits(3);
            int lfeon = bits.readBits(1);
            // Each block holds 256 samples, so six blocks give 1536. acmod 7 with lfeon 1 gives 5
            // + 1 = 6 channels.
            return new SyncFrameInfo("audio/eac3", FULL_CHANNELS[acmod] + lfeon, sampleRate, frameSize, 256 * blocks);
        }
        bits.skipBits(16); // crc1
        int fscod = bits.readBits(2);
        int frmsizecod = bits.readBits(6);
        bits.skipBits(5 + 3); // bsid, bsmod
        int acmod = bits.readBits(3);
        // These optional fields exist only for some acmod values, so each must be skipped in this
        // order to land exactly on lfeon.
        if ((acmod & 1) != 0 && acmod != 1) {
            bits.skipBits(2); // cmixlev
        }
        if ((acmod & 4) != 0) {
            bits.skipBits(2); // surmixlev
        }
        if (acmod == 2) {
            bits.skipBits(2); // dsurmod
        }
        int lfeon = bits.readBits(1);
        int sampleRate = SAMPLE_RATES[fscod];
        // A frame carries 1536 samples: 16-bit words = kbit/s * 1000 * 1536 / (rate * 16). At 44.1 kHz
        // this is not whole, and odd frmsizecod values add one word.
        int words = BIT_RATES[frmsizecod / 2] * 96000 / sampleRate;
        // Example: frmsizecod 28 at 48 kHz gives 384 * 96000 / 48000 = 768 words. At 44.1 kHz the
        // division truncates 835.9 to 835, and the odd code 29 adds one word for 836.
        if (sampleRate == 44100) {
            words += frmsizecod & 1;
        }
        // Words are 16 bits, so the byte size is twice the word count.
        return new SyncFrameInfo("audio/ac3", FULL_CHANNELS[acmod] + lfeon, sampleRate, words * 2, 1536);
    }
}
