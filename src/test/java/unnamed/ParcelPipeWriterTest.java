/*
 * Checks ParcelPipeWriter.run. It writes a 4-byte big-endian length and then the data to the
 * stream, and closes the stream whether or not the write works. On an IOException it logs under
 * AdsLog.TAG and reports the error, with its source name, through zzt.zzo().
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.android.gms.ads.internal.zzt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelPipeWriterTest {
    /**
     * Stream that records the bytes written to it, fails every write once broken is set, and notes
     * close without closing anything.
     */
    static class Sink extends OutputStream {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        boolean broken;
        boolean closed;

        @Override
        public void write(int b) throws IOException {
            if (broken) throw new IOException("pipe closed");
            bytes.write(b);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void writesFrameOrLogsAndReportsFailure() {
        byte[] data = new byte[300];
        Arrays.fill(data, (byte) 7);
        Sink sink = new Sink();
        new ParcelPipeWriter(sink, data).run();
        byte[] out = sink.bytes.toByteArray();
        // The length prefix for 300 bytes is 0x0000012C: 1 × 256 + 0x2C (44) = 300.
        assertArrayEquals(new byte[]{0, 0, 1, 0x2C}, Arrays.copyOf(out, 4));
        assertArrayEquals(data, Arrays.copyOfRange(out, 4, out.length));
        assertTrue(sink.closed);
        sink = new Sink();
        sink.broken = true;
        new ParcelPipeWriter(sink, new byte[]{1, 2}).run();
        assertTrue(sink.closed);
        assertTrue(ShadowLog.getLogsForTag(AdsLog.TAG).stream()
                .anyMatch(l -> l.msg.equals("Error transporting the ad response") && l.throwable instanceof IOException));
        zzt.Reporter reporter = zzt.zzo();
        // The most recent report is the one checked, so earlier entries in the shared reporter do
        // not affect the result.
        int last = reporter.sources.size() - 1;
        assertEquals("LargeParcelTeleporter.pipeData.1", reporter.sources.get(last));
        assertEquals("pipe closed", reporter.errors.get(last).getMessage());
    }
}
