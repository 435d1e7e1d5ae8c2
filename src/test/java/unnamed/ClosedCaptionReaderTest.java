/*
 * Drives ClosedCaptionReader through track creation and then one SEI payload, with RecordingOutput
 * capturing what each track receives. createTracks runs first: it asks the factory for one output
 * per format, in list order, and sends each output its format. consume then writes the same
 * caption bytes as one sample to every output. A text/vtt format is rejected with an
 * IllegalArgumentException that names the type.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ClosedCaptionReaderTest {

    @Test
    public void captionUserDataInSeiBecomesASampleOnEachTrack() {
        ClosedCaptionReader reader = new ClosedCaptionReader(Arrays.asList(
                new FormatBuilder().setSampleMimeType("application/cea-608").setAccessibilityChannel(1).build(),
                new FormatBuilder().setId("cc").setSampleMimeType("application/cea-708").build()));
        List<RecordingOutput> outputs = new ArrayList<>();
        List<String> tracks = new ArrayList<>();
        // The factory records each id/type request and returns a fresh RecordingOutput, so outputs
        // lines up index for index with the formats.
        reader.createTracks((id, type) -> {
            tracks.add(id + "/" + type);
            outputs.add(new RecordingOutput());
            return outputs.get(outputs.size() - 1);
        }, new TrackIds(10));
        // TrackIds(10) hands out consecutive ids starting at 10, and both tracks are requested
        // with type 3.
        assertEquals(Arrays.asList("10/3", "11/3"), tracks);
        TrackFormat first = outputs.get(0).formats.get(0);
        // The first format set no id, so it takes the generated id "10"; the second keeps its own
        // id "cc".
        assertEquals(Arrays.asList("10", "application/cea-608", 1), Arrays.asList(first.id, first.sampleMimeType, first.accessibilityChannel));
        assertEquals("cc", outputs.get(1).formats.get(0).id);

        ByteArrayOutputStream sei = new ByteArrayOutputStream();
        // Another message first, its size 256 coded as 0xFF 0x01.
        sei.write(5);
        sei.write(0xFF);
        sei.write(1);
        sei.write(new byte[256], 0, 256);
        byte[] ccData = {(byte) 0xFC, 0x14, 0x2C, (byte) 0xFD, (byte) 0x80, (byte) 0x80};
        byte[] userData = {4, 17, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x40 | 2, (byte) 0xFF};
        sei.write(userData, 0, userData.length);
        sei.write(ccData, 0, ccData.length);
        sei.write(0xFF);
        sei.write(0x80);
        reader.consume(5000, new ByteReader(sei.toByteArray()));

        for (RecordingOutput output : outputs) {
            // Each output gets a single sample at time 5000 with flags 1 and size 6, which is the
            // six ccData bytes; neither the leading message nor the bytes after ccData end up in
            // it.
            assertEquals(Collections.singletonList("5000/1/6"), output.samples);
            assertArrayEquals(ccData, output.data.toByteArray());
        }
    }

    @Test
    public void otherMimeTypeIsRejected() {
        ClosedCaptionReader reader = new ClosedCaptionReader(Collections.singletonList(
                new FormatBuilder().setSampleMimeType("text/vtt").build()));
        try {
            reader.createTracks((id, type) -> new RecordingOutput(), new TrackIds(0));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid closed caption mime type provided: text/vtt", e.getMessage());
        }
    }
}
