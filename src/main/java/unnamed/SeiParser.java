/*
 * Walks the SEI messages in one buffer, reading each message's coded type and size, and passes
 * only caption payloads on. Each message ends with a jump to its computed end. A message that
 * isn't a caption, or whose header doesn't match, therefore never shifts where the next one is
 * read.
 */
package unnamed;

import com.google.android.gms.internal.ads.ia0;

/**
 * Finds CEA-608/708 caption data in H.264/H.265 SEI messages: ATSC A/53 user data registered by
 * ITU-T T.35 (country 0xB5, provider 0x31, user id "GA94", user data type 3).
 */
public final class SeiParser {

    private static final int PAYLOAD_TYPE_USER_DATA_REGISTERED = 4;

    private static final int USER_ID_GA94 = 0x47413934;

    /** Writes the cc_data of each caption SEI message in data as one key-frame sample to every output. */
    public static void consume(long timeUs, ByteReader data, ia0[] outputs) {
        // The last byte of an SEI payload is the RBSP stop bit.
        while (data.bytesLeft() > 1) {
            int payloadType = readCodedValue(data);
            int payloadSize = readCodedValue(data);
            // A size beyond the remaining bytes means the message is cut short, so the rest of the
            // buffer is dropped.
            if (payloadSize > data.bytesLeft()) {
                return;
            }
            int nextPayload = data.getPosition() + payloadSize;
            // The checks short-circuit in order, so on a mismatch the reader is left part-way into
            // the payload; the setPosition at the end recovers from that. Ten bytes cover the
            // country code, provider, user id, data type, flags and em_data.
            if (payloadType == PAYLOAD_TYPE_USER_DATA_REGISTERED && payloadSize >= 10
                    && data.readUnsignedByte() == 0xB5
                    && readBytesValue(data, 2) == 0x31
                    && readBytesValue(data, 4) == USER_ID_GA94
                    && data.readUnsignedByte() == 3) {
                int flags = data.readUnsignedByte();
                boolean processCcData = (flags & 0x40) != 0;
                // The low five bits are cc_count, and each cc_data entry is three bytes. Example:
                // flags 0x43 has the process bit set and a count of 3, giving 9 bytes.
                int ccCount = flags & 0x1F;
                data.readUnsignedByte(); // em_data
                int size = ccCount * 3;
                // Skips the captions when the process bit is clear or when the entries would run
                // past this payload's end.
                if (processCcData && size <= nextPayload - data.getPosition()) {
                    int ccStart = data.getPosition();
                    for (ia0 output : outputs) {
                        // Rewinds to the start of the captions before each output, so every output
                        // gets the same bytes.
                        data.setPosition(ccStart);
                        output.f(data, size);
                        output.d(timeUs, 1, size, 0, null);
                    }
                }
            }
            // Always jumps to the payload's end, whatever was read, so the next message starts at
            // the right byte.
            data.setPosition(nextPayload);
        }
    }

    /** Reads an SEI payload type or size: 0xFF bytes each add 255, the first other byte ends it. */
    private static int readCodedValue(ByteReader data) {
        int value = 0;
        int b;
        do {
            b = data.readUnsignedByte();
            // Example: the bytes FF FF 05 give 255 + 255 + 5 = 515.
            value += b;
        } while (b == 0xFF);
        return value;
    }

    /**
     * Reads count bytes as one big-endian number; for example, 00 31 gives 0x31.
     */
    private static int readBytesValue(ByteReader data, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 8) | data.readUnsignedByte();
        }
        return value;
    }
}
