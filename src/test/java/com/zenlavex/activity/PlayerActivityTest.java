package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.iApp.video.videoplayer.R;

import unnamed.GestureListener;
import unnamed.MediaControllerView;
import unnamed.MediaUtils;
import unnamed.PlaybackState;
import unnamed.TestMedia;
import unnamed.VideoData;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ArrayList<VideoItem> items = new ArrayList<>();
    private PlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        File folder = new File(tmp.getRoot(), "0/Movies/Trip");
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            TestMedia.mp4(new File(folder, name), 60000, "eng");
        }
        TestMedia.register(folder);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data"}, null, null, "_data")) {
            while (c.moveToNext()) {
                String uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0)).toString();
                items.add(new VideoItem(c.getInt(0), "", c.getString(1), uri, 60000, 1, "Trip", ""));
            }
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private PlayerActivity open(int index) {
        VideoData data = new VideoData();
        data.videos.put("k", items);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("isFromApp", true).putExtra("videoData", data).putExtra("mapKey", "k")
                .putExtra("videoSelectionPosition", index).putExtra("videoPath", items.get(index).getUri());
        activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.controller.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void opensFromListOrExternallyAndPlays() {
        open(0);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.controller.isShowing());
        assertEquals("a.mp4", text(R.id.tvVideoName));
        assertEquals("01:00", text(R.id.txtTotalDuration));
        activity = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(1).getUri()))).setup().get();
        idle();
        assertTrue(activity.controller.isShowing());
        assertEquals("b.mp4", text(R.id.tvVideoName));
        view(R.id.imgBack).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unplayableVideoShowsErrorDialogWhoseCloseGoesHome() throws Exception {
        TestMedia.mp4(new File(tmp.getRoot(), "0/Movies/Trip/zero.mp4"), 0, null);
        TestMedia.register(new File(tmp.getRoot(), "0/Movies/Trip"));
        Uri zero = Uri.parse(items.get(0).getUri().replaceAll("\\d+$", "") + (items.size() + 1));
        for (Uri uri : new Uri[]{Uri.parse("content://media/external/video/media/999"), zero}) {
            ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class,
                    new Intent(Intent.ACTION_VIEW, uri)).setup();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.txtClose).performClick();
            assertEquals(HomeActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(c.get().isFinishing());
            c.pause().stop().destroy();
        }
    }

    /** Sets a seek bar as a user drag does, through its listener. */
    static void drag(SeekBar bar, int progress) {
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
    }

    private boolean showsBitmap(int id, android.graphics.Bitmap bitmap) {
        return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap() == bitmap;
    }

    @Test
    public void controlsPlayPauseSeekAutoHideTapAndBack() {
        open(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.controller.isShowing());
        tap(80);
        assertTrue(activity.controller.isShowing());
        view(R.id.imgPlayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.binding.getHostView().getKeepScreenOn());
        assertTrue(showsBitmap(R.id.imgPlayPause, activity.controller.playBitmap));
        drag(activity.controller.seekBar, 500);
        assertEquals(30000, activity.mediaPlayer.getTime());
        assertEquals("00:30", text(R.id.txtCurrentProgress));
        view(R.id.imgPlayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.binding.getHostView().getKeepScreenOn());
        assertTrue(showsBitmap(R.id.imgPlayPause, activity.controller.pauseBitmap));
        tap(80);
        assertFalse(activity.controller.isShowing());
        view(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private void touch(int action, float x, float y, long t) {
        activity.controller.onTouchEvent(MotionEvent.obtain(0, t, action, x, y, 0));
    }

    private void tap(float x) {
        touch(MotionEvent.ACTION_DOWN, x, 200, 0);
        touch(MotionEvent.ACTION_UP, x, 200, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void swipe(float x, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, fromY, 0);
        touch(MotionEvent.ACTION_MOVE, toX, toY, 50);
        touch(MotionEvent.ACTION_UP, toX, toY, 60);
    }

    private void doubleTap(float x) {
        touch(MotionEvent.ACTION_DOWN, x, 200, 0);
        touch(MotionEvent.ACTION_UP, x, 200, 10);
        touch(MotionEvent.ACTION_DOWN, x, 200, 100);
        touch(MotionEvent.ACTION_UP, x, 200, 110);
    }

    @Test
    public void gesturesSeekAndSetBrightnessAndVolume() {
        open(0);
        activity.pause();
        activity.seekTo(30000);
        doubleTap(80);
        assertEquals(20000, activity.mediaPlayer.getTime());
        assertEquals(View.VISIBLE, activity.binding.doubleTapLayout.getVisibility());
        assertEquals(R.drawable.icn_previous, shadowOf(activity.binding.doubleTapIcon.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, activity.binding.doubleTapLayout.getVisibility());
        doubleTap(250);
        assertEquals(30000, activity.mediaPlayer.getTime());
        swipe(100, 200, 200, 210);
        assertEquals(40000, activity.mediaPlayer.getTime());
        swipe(100, 200, 10, 190);
        assertEquals(30000, activity.mediaPlayer.getTime());
        float h = GestureListener.getScreenHeight(activity);
        swipe(80, 300, 80, 300 + h / 2);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("50 %", text(R.id.txt_progress));
        AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        swipe(250, 300, 250, 300 - h * 0.4f);
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("73 %", text(R.id.txt_progress));
    }

    @Test
    public void lockHidesControlsAndIgnoresTapsUntilUnlocked() {
        open(0);
        view(R.id.imgLock).performClick();
        assertEquals(View.GONE, view(R.id.rlMainController).getVisibility());
        tap(80);
        tap(80);
        assertEquals(View.GONE, view(R.id.rlMainController).getVisibility());
        view(R.id.imgLock).performClick();
        assertEquals(View.VISIBLE, view(R.id.rlMainController).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.llBottomView).getVisibility());
    }

    private int repeatIcon() {
        return shadowOf(((ImageView) view(R.id.imgRepeat)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playlistNextPreviousRepeatModesAndEnd() {
        open(0);
        assertFalse(view(R.id.imgPrevious).isEnabled());
        view(R.id.imgNext).performClick();
        idle();
        assertEquals(1, activity.playIndex);
        assertEquals("b.mp4", text(R.id.tvVideoName));
        view(R.id.imgPrevious).performClick();
        idle();
        assertEquals("a.mp4", text(R.id.tvVideoName));
        view(R.id.imgRepeat).performClick();
        assertEquals(R.drawable.icn_menu_onlyone, repeatIcon());
        view(R.id.imgNext).performClick();
        idle();
        assertEquals("a.mp4", text(R.id.tvVideoName));
        view(R.id.imgRepeat).performClick();
        assertEquals(R.drawable.icn_menu_roundround, repeatIcon());
        assertTrue(view(R.id.imgPrevious).isEnabled());
        view(R.id.imgPrevious).performClick();
        idle();
        assertEquals("c.mp4", text(R.id.tvVideoName));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("a.mp4", text(R.id.tvVideoName));
        view(R.id.imgRepeat).performClick();
        assertEquals(R.drawable.icn_menu_allnone, repeatIcon());
        activity.playIndex = 2;
        activity.updateControlButtons();
        assertFalse(view(R.id.imgNext).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenshotSavesCurrentFrameToDcimAndScansIt() {
        open(0);
        activity.pause();
        activity.seekTo(30000);
        ShadowMediaMetadataRetriever.addFrame(activity.videoPath, 30000000L,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        long before = System.currentTimeMillis() / 1000;
        view(R.id.imgCapture).performClick();
        File[] shots = new File(MediaUtils.getDcimDir(activity)).listFiles();
        assertEquals(1, shots.length);
        long seconds = Long.parseLong(shots[0].getName().replaceAll("IMG_(\\d+)\\.jpg", "$1"));
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
        assertTrue(shots[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shots[0].getAbsolutePath()));
        assertEquals(activity.getString(R.string.save_to_gallery), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenButtonTogglesLandscapeOnlyWithAutoRotateOff() {
        open(0);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        view(R.id.imgFullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.controller.updateFullScreenIcon();
        assertEquals(R.drawable.icn_screen_portrait, shadowOf(((ImageView) view(R.id.imgFullScreen)).getDrawable()).getCreatedFromResId());
        view(R.id.imgFullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        view(R.id.imgFullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.auto_rotation_enable), ShadowToast.getTextOfLatestToast());
    }
}
