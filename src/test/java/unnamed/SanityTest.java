package unnamed;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SanityTest {
    @Test
    public void prefs() {
        Prefs p = new Prefs(RuntimeEnvironment.getApplication());
        assertEquals("ASC", p.getSortOrder());
        assertEquals("Video Player", ((Context) RuntimeEnvironment.getApplication()).getString(com.iApp.video.videoplayer.R.string.app_name));
    }
}
