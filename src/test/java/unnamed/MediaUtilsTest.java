/*
 * Checks three parts of MediaUtils: subtitle file naming, speed conversion and media-store lookup.
 * uniqueSrtName picks a free .srt name in a folder. tenthsToFloat and floatToTenths must undo each
 * other. getMediaUri is checked against the provider that TestMedia registers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void subtitleCopyNamesAndSpeedScale() throws Exception {
        String folder = tmp.getRoot().getPath();
        assertEquals("clip.srt", MediaUtils.uniqueSrtName(folder, "clip"));
        tmp.newFile("clip.srt");
        // Once clip.srt exists, the numbered suffix starts at _1.
        assertEquals("clip_1.srt", MediaUtils.uniqueSrtName(folder, "clip"));
        for (int i = 1; i < 15; i++) {
            assertEquals("clip_" + i + ".srt", MediaUtils.uniqueSrtName(folder, "clip"));
            tmp.newFile("clip_" + i + ".srt");
        }
        // With clip_1 to clip_14 all present, the name stays at clip_14.srt rather than going on
        // to 15.
        assertEquals("clip_14.srt", MediaUtils.uniqueSrtName(folder, "clip"));
        for (int tenths = 5; tenths <= 20; tenths++) {
            // Tenths 5 to 20, that is 0.5 to 2.0, must survive the float round trip without
            // rounding to a neighbouring value.
            assertEquals(tenths, MediaUtils.floatToTenths(MediaUtils.tenthsToFloat(tenths)));
        }
    }

    @Test
    public void mediaUriOfAnUnlistedFileIsANewMoviesItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMedia.register(tmp.newFolder("store"));
        Uri uri = MediaUtils.getMediaUri(app, TestMedia.mp4(tmp.newFile("clip.mp4"), 1000, null));
        // A file not yet in the store is inserted under Movies/ and is no longer pending.
        try (Cursor row = app.getContentResolver().query(uri, new String[]{Media.RELATIVE_PATH, Media.IS_PENDING}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0).startsWith("Movies/"));
            assertEquals(0, row.getInt(1));
        }
    }
}
