/*
 * A bit cursor over a byte array, used to read fixed-width header fields. The position moves
 * freely through setPosition and skipBits.
 */
package unnamed;

/** Reads values bit by bit, most significant bit first, from a byte array. */
public final class BitReader {

    public final byte[] data;

    /** Number of readable bytes in data. */
    public final int limit;

    /**
     * A bit index from the start of data, starting at 0.
     */
    private int position;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Returns the bit position. */
    public int getPosition() {
        return position;
    }

    /** Sets the bit position. */
    public void setPosition(int position) {
        this.position = position;
    }

    /** Reads count bits (at most 32) as an unsigned value. */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // position >> 3 picks the byte and 7 - (position & 7) picks the bit from the top.
            // Position 10 reads the third bit from the top of byte 1.
            int bit = (data[position >> 3] >> (7 - (position & 7))) & 1;
            value = (value << 1) | bit;
            position++;
        }
        return value;
    }

    public void skipBits(int count) {
        // Moves the cursor without reading or comparing it to limit.
        position += count;
    }
}
