/*
 * Reads forward through a whole byte array from a movable position. It returns single bytes or
 * copies runs, and reports how many bytes remain.
 */
package unnamed;

/** Reads bytes in order from a byte array. */
public final class ByteReader {

    private final byte[] data;

    private final int limit;

    private int position;

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public byte[] getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        // Negative once the position has been set past the end.
        return limit - position;
    }

    public int readUnsignedByte() {
        // Masking with 0xFF makes byte -1 read as 255 instead of a negative int.
        return data[position++] & 0xFF;
    }

    /** Copies the next length bytes into target at offset. */
    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        // The cursor moves only after the copy, so a failed arraycopy leaves the position
        // unchanged.
        position += length;
    }
}
