/*
 * Checks TrackScore ordering: an ascending sort puts an unsupported default track below a
 * supported plain one, and that below a supported default one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TrackScoreTest {

    @Test
    public void supportedRanksAboveDefault() {
        TrackScore unsupportedDefault = new TrackScore(new FormatBuilder().setSelectionFlags(1).build(), 3);
        TrackScore supported = new TrackScore(new FormatBuilder().build(), 4);
        // Bits above the low three do not change support.
        TrackScore supportedDefault = new TrackScore(new FormatBuilder().setSelectionFlags(5).build(), 0x14);
        List<TrackScore> scores = new ArrayList<>(Arrays.asList(supportedDefault, unsupportedDefault, supported));
        // The list starts out of order, so only compareTo can produce the expected order.
        Collections.sort(scores);
        assertEquals(Arrays.asList(unsupportedDefault, supported, supportedDefault), scores);
    }
}
