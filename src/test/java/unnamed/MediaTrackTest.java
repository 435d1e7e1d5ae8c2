/*
 * Checks MediaTrack.getSampleDescription: it returns null when the track has no description array,
 * and otherwise the array element at the given index.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MediaTrackTest {

    /**
     * Only the descriptions vary; every other constructor argument is fixed.
     */
    private static MediaTrack track(SampleDescription[] descriptions) {
        return new MediaTrack(1, 2, 90000, 1000, 0, null, 4, descriptions, 0, null, null);
    }

    @Test
    public void sampleDescriptionByIndex() {
        assertNull(track(null).getSampleDescription(0));
        SampleDescription second = new SampleDescription();
        assertSame(second, track(new SampleDescription[] {new SampleDescription(), second}).getSampleDescription(1));
    }
}
