/*
 * Test double for ia0 that records every format, payload byte and sample it receives, in call
 * order, so tests can assert on them afterwards.
 */
package unnamed;

import com.google.android.gms.internal.ads.ia0;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Track output that keeps what it is given. */
final class RecordingOutput implements ia0 {
    final List<TrackFormat> formats = new ArrayList<>();
    final ByteArrayOutputStream data = new ByteArrayOutputStream();
    final List<String> samples = new ArrayList<>();

    /**
     * Keeps each format in arrival order, so index 0 is the first format sent to this output.
     */
    @Override
    public void e(TrackFormat format) {
        formats.add(format);
    }

    /**
     * Copies exactly length bytes from source into data, so the payloads of several calls run
     * together in one buffer.
     */
    @Override
    public void f(ByteReader source, int length) {
        byte[] bytes = new byte[length];
        source.readBytes(bytes, 0, length);
        data.write(bytes, 0, length);
    }

    /**
     * Keeps only the time, flags and size, as "time/flags/size"; offset and cryptoData are
     * dropped.
     */
    @Override
    public void d(long timeUs, int flags, int size, int offset, Object cryptoData) {
        samples.add(timeUs + "/" + flags + "/" + size);
    }
}
