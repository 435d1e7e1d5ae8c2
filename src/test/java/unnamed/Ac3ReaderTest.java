/*
 * Checks Ac3Reader against a byte stream of two AC-3 frames at 48 kHz, one at 44.1 kHz and one
 * E-AC-3 frame. The stream is fed in 37-byte slices after a stray partial sync byte. frame builds
 * each header bit by bit over a filler pattern. RecordingOutput collects sample entries, payload
 * bytes and formats, so the test can check timing, byte-exact passthrough and that a new format is
 * recorded only when the stream changes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class Ac3ReaderTest {

    /** Writes fields of the given widths, most significant bit first, into a frame of size bytes. */
    private static byte[] frame(int size, int... widthsAndValues) {
        // Every byte is first filled with i*7, so unwritten header bits and the payload are not
        // all zero.
        byte[] frame = new byte[size];
        for (int i = 0; i < size; i++) {
            frame[i] = (byte) (i * 7);
        }
        int bit = 0;
        // Width/value pairs are written MSB first from bit 0. For example, bit 9 lands in byte 1
        // under mask 0x80 >> 1 = 0x40.
        for (int i = 0; i < widthsAndValues.length; i += 2) {
            for (int b = widthsAndValues[i] - 1; b >= 0; b--, bit++) {
                int mask = 0x80 >> (bit & 7);
                // Only the addressed bit is set or cleared, so neighbouring fields and the filler
                // survive.
                frame[bit >> 3] = (byte) (((widthsAndValues[i + 1] >> b) & 1) != 0 ? frame[bit >> 3] | mask : frame[bit >> 3] & ~mask);
            }
        }
        return frame;
    }

    @Test
    public void framesInAnySplitBecomeSamplesWithAFormatPerChange() {
        // AC-3, 48 kHz, 64 kbit/s: 256 bytes; acmod 3/2 with LFE: 6 channels.
        byte[] ac3 = frame(256, 16, 0x0B77, 16, 0, 2, 0, 6, 8, 5, 8, 3, 0, 3, 7, 2, 0, 2, 0, 1, 1);
        // The same at 44.1 kHz with odd frmsizecod 9: 140 words, 280 bytes.
        byte[] ac3At44 = frame(280, 16, 0x0B77, 16, 0, 2, 1, 6, 9, 5, 8, 3, 0, 3, 7, 2, 0, 2, 0, 1, 1);
        // E-AC-3: frmsiz 149 (300 bytes), 48 kHz, 6 blocks, stereo, no LFE, bsid 16.
        byte[] eac3 = frame(300, 16, 0x0B77, 2, 0, 3, 0, 11, 149, 2, 0, 2, 3, 3, 2, 1, 0, 5, 16);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(ac3, 0, 256);
        stream.write(ac3, 0, 256);
        stream.write(ac3At44, 0, 280);
        stream.write(eac3, 0, 300);
        byte[] bytes = stream.toByteArray();

        Ac3Reader reader = new Ac3Reader("en");
        RecordingOutput output = new RecordingOutput();
        // Wires output and track ids in before any data, and the call below passes 1000 as the
        // first time.
        reader.b((id, type) -> output, new TrackIds(1));
        reader.c(1000, 0);
        // A stray 0x0B before the frame, and the sync word split across calls.
        reader.a(new ByteReader(new byte[] {0, 0x0B}));
        // 37 does not divide 256, 280 or 300, so sync words and headers straddle chunk boundaries.
        for (int i = 0; i < bytes.length; i += 37) {
            reader.a(new ByteReader(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 37))));
        }

        // A 1536-sample frame lasts 32000 µs at 48 kHz, giving 1000, 33000 and 65000, and lasts
        // about 34829 µs at 44.1 kHz, giving 99829. The last field matches each frame's byte
        // length.
        assertEquals(Arrays.asList("1000/1/256", "33000/1/256", "65000/1/280", "99829/1/300"), output.samples);
        assertArrayEquals(bytes, output.data.toByteArray());
        // The repeated 48 kHz frame adds no format, so only the rate change and the switch to
        // E-AC-3 add entries.
        assertEquals(3, output.formats.size());
        TrackFormat first = output.formats.get(0);
        assertEquals(Arrays.asList("1", "audio/ac3", 6, 48000, "en"), Arrays.asList(first.id, first.sampleMimeType, first.channelCount, first.sampleRate, first.language));
        assertEquals(44100, output.formats.get(1).sampleRate);
        TrackFormat last = output.formats.get(2);
        assertEquals(Arrays.asList("audio/eac3", 2, 48000), Arrays.asList(last.sampleMimeType, last.channelCount, last.sampleRate));
    }
}
