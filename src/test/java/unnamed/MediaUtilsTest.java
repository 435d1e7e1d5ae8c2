package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void subtitleCopyNamesAndSpeedScale() throws Exception {
        String folder = tmp.getRoot().getPath();
        assertEquals("clip.srt", MediaUtils.uniqueSrtName(folder, "clip"));
        tmp.newFile("clip.srt");
        assertEquals("clip_1.srt", MediaUtils.uniqueSrtName(folder, "clip"));
        for (int i = 1; i < 15; i++) {
            assertEquals("clip_" + i + ".srt", MediaUtils.uniqueSrtName(folder, "clip"));
            tmp.newFile("clip_" + i + ".srt");
        }
        assertEquals("clip_14.srt", MediaUtils.uniqueSrtName(folder, "clip"));
        for (int tenths = 5; tenths <= 20; tenths++) {
            assertEquals(tenths, MediaUtils.floatToTenths(MediaUtils.tenthsToFloat(tenths)));
        }
    }
}
