/*
 * Robolectric tests that drive PlayerActivity through list launches, external ACTION_VIEW
 * launches, touch gestures, control buttons, side panels and the subtitle picker. The fixture
 * writes three 60-second clips, registers them, and wraps them as VideoItems. open or launch then
 * builds a fresh activity and drains the main looper. Because the looper is paused, every delayed
 * UI step only happens inside run, so each test calls run after an action whose effect is posted.
 * The IO scheduler runs inline, so background work finishes inside the click or result that starts
 * it.
 */
package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.iApp.video.videoplayer.R;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled once per test in setUp, in the order a, b, c; open indexes into it and passes it as
     * the playlist.
     */
    private final ArrayList<VideoItem> items = new ArrayList<>();
    /**
     * Replaced by every launch call, so after a second launch it refers only to the newest
     * activity.
     */
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs IO-scheduled work on the calling thread, so assertions right after a
        // click already see its outcome. tearDown undoes it so it cannot leak into other tests.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        File folder = new File(tmp.getRoot(), "0/Movies/Trip");
        String[] names = {"a.mp4", "b.mp4", "c.mp4"};
        for (String name : names) {
            // Each clip is 60000 ms long with one "eng" audio track. The "01:00" total, the seek
            // positions and the track-panel row text all depend on this.
            TestMedia.mp4(new File(folder, name), 60000, "eng");
        }
        // Registration comes before the loop below, which asks MediaUtils for each file's media
        // Uri.
        TestMedia.register(folder);
        for (String name : names) {
            File f = new File(folder, name);
            items.add(new VideoItem(0, name, f.getPath(), MediaUtils.getMediaUri(app(), f).toString(), 60000, 0, "", ""));
        }
    }

    @After
    public void tearDown() {
        // Clears the scheduler override set in setUp.
        RxJavaPlugins.reset();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Plays items[index] as if it were picked from the in-app list. The playlist travels inside
     * VideoData under the key named by the mapKey extra.
     */
    private void open(int index) {
        VideoData data = new VideoData();
        data.videos.put("k", items);
        launch(new Intent(app(), PlayerActivity.class).putExtra("isFromApp", true).putExtra("videoData", data)
                .putExtra("mapKey", "k").putExtra("videoSelectionPosition", index)
                .putExtra("videoPath", items.get(index).getUri()));
    }

    private void launch(Intent intent) {
        // setup() takes the activity through create, start and resume. run(0) then executes
        // whatever those steps posted to the main looper.
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        activity = controller.get();
        run(0);
    }

    private static void assertWentHome(Activity from) {
        // Fails with a NullPointerException if nothing was started, so it also asserts that some
        // activity was launched.
        assertEquals(HomeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void run(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then. With 0 it
        // only runs tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        view(id).performClick();
    }

    private int icon(View image) {
        // Reads the drawable resource id the shadow recorded, so the ImageView must have been
        // given a resource rather than a bitmap.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private View view(int id) {
        // Every control is looked up under activity.controller, not the activity's content view.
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
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(items.get(1).getUri()), "video/mp4");
        // A content Uri with a video type resolves to PlayerActivity, while the same clip as a
        // file Uri (next lines) resolves to nothing.
        assertEquals(PlayerActivity.class.getName(), app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        view.setDataAndType(Uri.fromFile(new File(items.get(1).getFilePath())), "video/mp4");
        assertNull(app().getPackageManager().resolveActivity(view, 0));
        // Replaces controller and activity with a second instance started the way an external app
        // would start it.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(1).getUri())));
        assertTrue(activity.controller.isShowing());
        assertEquals("b.mp4", text(R.id.tvVideoName));
        // Back from an externally opened clip starts HomeActivity. Back from a list launch only
        // finishes, as controlsPlayPauseSeekHideTapAndBack checks.
        click(R.id.imgBack);
        assertWentHome(activity);
    }

    @Test
    public void unplayableShowsErrorDialogClosingHome() throws Exception {
        // A zero-length clip with no language, registered like the others, is the second
        // unplayable case. The first is a media id that has no registered file.
        File zero = TestMedia.mp4(new File(tmp.getRoot(), "0/Movies/Trip/zero.mp4"), 0, null);
        TestMedia.register(zero.getParentFile());
        for (Uri uri : new Uri[]{Uri.parse("content://media/external/video/media/99"),
                MediaUtils.getMediaUri(app(), zero)}) {
            ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class,
                    new Intent(Intent.ACTION_VIEW, uri)).setup();
            // Returns the most recent dialog, so the second pass sees the dialog of the second
            // activity.
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.txtClose).performClick();
            assertWentHome(c.get());
            // Tears down each activity before the next pass builds another.
            c.pause().stop().destroy();
        }
    }

    /** Moves a seek bar as a drag does. */
    static void drag(SeekBar bar, int progress) {
        // Calls ProgressBar's private setProgressInternal(progress, fromUser, animate) with
        // fromUser true. Listeners therefore see a user change, as they would from a touch.
        // setProgress would report fromUser as false.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
    }

    private boolean showsBitmap(int id, Bitmap bitmap) {
        // Compares instances, so this only passes when the controller set exactly that Bitmap
        // object.
        return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap() == bitmap;
    }

    @Test
    public void controlsPlayPauseSeekHideTapAndBack() {
        open(0);
        // Five idle seconds are enough for the controls to hide on their own.
        run(5000);
        assertFalse(activity.controller.isShowing());
        tap(80);
        assertTrue(activity.controller.isShowing());
        click(R.id.imgPlayPause);
        run(100);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.binding.getHostView().getKeepScreenOn());
        assertTrue(showsBitmap(R.id.imgPlayPause, activity.controller.playBitmap));
        // On the 60000 ms clip, progress 500 must land at 30000 ms, i.e. half way, and the
        // progress label follows at "00:30".
        drag(activity.controller.seekBar, 500);
        assertEquals(30000, activity.mediaPlayer.getTime());
        assertEquals("00:30", text(R.id.txtCurrentProgress));
        click(R.id.imgPlayPause);
        run(100);
        assertTrue(activity.mediaPlayer.isPlaying());
        // Resuming turns keep-screen-on back on, and pausing above turned it off.
        assertTrue(activity.binding.getHostView().getKeepScreenOn());
        assertTrue(showsBitmap(R.id.imgPlayPause, activity.controller.pauseBitmap));
        tap(80);
        assertFalse(activity.controller.isShowing());
        click(R.id.imgBack);
        assertTrue(activity.isFinishing());
        // Back from a list launch finishes the activity without starting HomeActivity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private void touch(int action, float x, float y, long t) {
        // Builds an event with downTime 0, the given eventTime and no meta state. It goes straight
        // to the controller's onTouchEvent, bypassing dispatch through the window.
        activity.controller.onTouchEvent(MotionEvent.obtain(0, t, action, x, y, 0));
    }

    private void tap(float x) {
        touch(MotionEvent.ACTION_DOWN, x, 200, 0);
        touch(MotionEvent.ACTION_UP, x, 200, 10);
        // The 400 ms idle lets any delayed tap handling run before the caller asserts.
        run(400);
    }

    private void swipe(float x, float fromY, float toX, float toY) {
        // One MOVE 50 ms after DOWN carries the whole distance, and UP follows 10 ms later at the
        // same point.
        touch(MotionEvent.ACTION_DOWN, x, fromY, 0);
        touch(MotionEvent.ACTION_MOVE, toX, toY, 50);
        touch(MotionEvent.ACTION_UP, toX, toY, 60);
    }

    private void doubleTap(float x) {
        // Two taps 100 ms apart with no looper idling between them, so they are delivered as one
        // quick pair.
        touch(MotionEvent.ACTION_DOWN, x, 200, 0);
        touch(MotionEvent.ACTION_UP, x, 200, 10);
        touch(MotionEvent.ACTION_DOWN, x, 200, 100);
        touch(MotionEvent.ACTION_UP, x, 200, 110);
    }

    @Test
    public void gesturesSeekAndSetBrightnessAndVolume() {
        open(0);
        // Pausing first keeps the clock fixed, so each gesture's seek can be checked exactly.
        activity.pause();
        activity.seekTo(30000);
        // x=80 counts as the left side: a double tap there moves 30000 to 20000, and one at x=250
        // moves forward 10000.
        doubleTap(80);
        assertEquals(20000, activity.mediaPlayer.getTime());
        assertEquals(View.VISIBLE, activity.binding.doubleTapLayout.getVisibility());
        assertEquals(R.drawable.icn_previous, icon(activity.binding.doubleTapIcon));
        doubleTap(250);
        assertEquals(30000, activity.mediaPlayer.getTime());
        // A rightward swipe of 100 px adds 10000 ms, and the leftward one below takes 10000 ms
        // off.
        swipe(100, 200, 200, 210);
        assertEquals(40000, activity.mediaPlayer.getTime());
        swipe(100, 200, 10, 190);
        assertEquals(30000, activity.mediaPlayer.getTime());
        // Vertical distances are fractions of the screen height so that they do not depend on the
        // emulated display size.
        float h = GestureListener.getScreenHeight(activity);
        // A downward half-height swipe on the left side sets window brightness to 0.5, shown as
        // "50 %".
        swipe(80, 300, 80, 300 + h / 2);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("50 %", text(R.id.txt_progress));
        AudioManager audio = activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // On the right side, an upward swipe of 0.4 of the height raises volume from 5 to 11.
        // Robolectric's music stream maximum is 15, so 11/15 shows as "73 %".
        swipe(250, 300, 250, 300 - h * 0.4f);
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("73 %", text(R.id.txt_progress));
    }

    @Test
    public void lockHidesControlsAndIgnoresTapsUntilUnlocked() {
        open(0);
        click(R.id.imgLock);
        assertEquals(View.GONE, view(R.id.rlMainController).getVisibility());
        // While locked, a tap that would normally toggle the controls leaves them hidden.
        tap(80);
        assertEquals(View.GONE, view(R.id.rlMainController).getVisibility());
        click(R.id.imgLock);
        assertEquals(View.VISIBLE, view(R.id.rlMainController).getVisibility());
    }

    @Test
    public void playlistNextPreviousRepeatModesAndEnd() {
        open(0);
        click(R.id.imgNext);
        run(0);
        assertEquals("b.mp4", text(R.id.tvVideoName));
        click(R.id.imgPrevious);
        run(0);
        assertEquals("a.mp4", text(R.id.tvVideoName));
        // Repeat mode cycles through three states: one-item repeat keeps Next on a.mp4, the next
        // state wraps Previous from a to c and wraps the end of c back to a, and the third state
        // ends playback.
        click(R.id.imgRepeat);
        assertEquals(R.drawable.icn_menu_onlyone, icon(view(R.id.imgRepeat)));
        click(R.id.imgNext);
        run(0);
        assertEquals("a.mp4", text(R.id.tvVideoName));
        click(R.id.imgRepeat);
        assertEquals(R.drawable.icn_menu_roundround, icon(view(R.id.imgRepeat)));
        click(R.id.imgPrevious);
        run(0);
        assertEquals("c.mp4", text(R.id.tvVideoName));
        // 61000 ms passes the 60000 ms clip end, so the completion path runs.
        run(61000);
        assertEquals("a.mp4", text(R.id.tvVideoName));
        click(R.id.imgRepeat);
        assertEquals(R.drawable.icn_menu_allnone, icon(view(R.id.imgRepeat)));
        // Pointing playIndex at the last item makes the end of the current clip count as the end
        // of the list, which closes the activity in this mode.
        activity.playIndex = 2;
        activity.updateControlButtons();
        run(61000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenshotSavedToDcim() {
        open(0);
        activity.pause();
        activity.seekTo(30000);
        // Registers the frame at 30000000 µs, which is the 30000 ms seek position in the
        // microseconds MediaMetadataRetriever uses. Without it no capture bitmap would exist.
        ShadowMediaMetadataRetriever.addFrame(activity.videoPath, 30000000L,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        click(R.id.imgCapture);
        File[] shots = new File(MediaUtils.getDcimDir(activity)).listFiles();
        assertEquals(1, shots.length);
        // The name is IMG_, ten digits and .jpg.
        assertTrue(shots[0].getName().matches("IMG_\\d{10}\\.jpg"));
        assertEquals(activity.getString(R.string.save_to_gallery), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationTogglesOnlyWithAutoRotateOff() {
        open(0);
        // With auto-rotate off, the full-screen button toggles between forced landscape and
        // unspecified.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        click(R.id.imgFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Called directly because the icon refresh is not triggered by this click in the test.
        activity.controller.updateFullScreenIcon();
        assertEquals(R.drawable.icn_screen_portrait, icon(view(R.id.imgFullScreen)));
        click(R.id.imgFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // With auto-rotate on, the button leaves the orientation alone and only shows a toast.
        click(R.id.imgFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.auto_rotation_enable), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        // After destroy, no observer may remain on the auto-rotate setting.
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)).isEmpty());
    }

    private CheckedTextView row(RecyclerView list) {
        // A RecyclerView only creates rows when it is laid out, so it is measured with unspecified
        // specs and laid out at 320×400 before reading the first child.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        return (CheckedTextView) list.getChildAt(0);
    }

    @Test
    public void trackPanelListsTracksAndAppliesThePick() {
        open(0);
        // Static playback state is preset to track 7 before the panel opens, so the assertions
        // below show what a pick writes back.
        PlaybackState.audioTrackId = 7;
        PlaybackState.spuTrack = 7;
        click(R.id.imgAudioSubTitleController);
        LayoutTrackPanelBinding panel = activity.binding.trackLayout;
        // Back closes the open track panel instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.panelRoot.getVisibility());
        assertFalse(activity.isFinishing());
        click(R.id.imgAudioSubTitleController);
        CheckedTextView audio = row(panel.audioTrackList);
        assertEquals("eng", audio.getText().toString());
        assertTrue(audio.isChecked());
        audio.performClick();
        // Picking the single audio row stores id 0 and closes the panel.
        assertEquals(0, PlaybackState.audioTrackId);
        assertEquals(View.GONE, panel.panelRoot.getVisibility());
        click(R.id.imgAudioSubTitleController);
        CheckedTextView subtitle = row(panel.subtitleTrackList);
        assertEquals("Disable", subtitle.getText().toString());
        subtitle.performClick();
        // Row 0 of the subtitle list is "Disable", which stores -1 both in PlaybackState and on
        // the player.
        assertEquals(-1, PlaybackState.spuTrack);
        assertEquals(-1, activity.mediaPlayer.getSpuTrack());
    }

    @Test
    public void speedPanelSetsThePlayerRate() {
        open(0);
        click(R.id.imgAudioController);
        assertEquals("1.0x", activity.binding.speedText.getText().toString());
        // Speed-bar progress 10 yields a 1.5 rate, and the label follows.
        drag(activity.binding.speedSeekBar, 10);
        assertEquals(1.5f, activity.mediaPlayer.getRate(), 0f);
        assertEquals("1.5x", activity.binding.speedText.getText().toString());
        // Back hides the speed overlay without finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.seekOverlay.isShowing());
        assertFalse(activity.isFinishing());
    }

    private Intent answer(Uri data) {
        // Takes the oldest pending startActivityForResult request and answers it with RESULT_OK
        // and the given Uri. The returned intent lets a test inspect what was asked for.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(data));
        return request.intent;
    }

    @Test
    public void addSubtitleTakesSrtAndAttachesCopy() throws Exception {
        // A primary emulated volume rooted at the temp folder lets the activity turn paths into
        // externalstorage document Uris.
        shadowOf(app().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", tmp.getRoot(), "Internal", UserHandle.SYSTEM, "mounted")
                        .setIsPrimary(true).setIsEmulated(true).build());
        open(0);
        File txt = tmp.newFile("notes.txt");
        File srt = tmp.newFile("subs.srt");
        java.nio.file.Files.writeString(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,000\n");
        click(R.id.imgAudioSubTitleController);
        activity.binding.trackLayout.subtitleSettingsButton.performClick();
        answer(Uri.fromFile(txt));
        // A .txt pick is rejected with a toast, and no save request follows.
        assertEquals(activity.getString(R.string.please_select_subtitle_file), ShadowToast.getTextOfLatestToast());
        activity.openSubtitlePicker();
        // An .srt pick leads, after the delay, to a save-location request that the next answer
        // replies to.
        answer(Uri.fromFile(srt));
        run(1000);
        // The parent folder does not exist, so the copy fails: an error toast, the progress
        // overlay hidden, playback resumed.
        answer(Uri.fromFile(new File(tmp.getRoot(), "missing/copy.srt")));
        run(2000);
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.binding.progressLayout.getVisibility());
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.openSubtitlePicker();
        answer(Uri.fromFile(srt));
        run(1000);
        Uri copy = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Acopy.srt");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The output stream is registered before answering because the copy is written
        // synchronously when the result arrives.
        shadowOf(activity.getContentResolver()).registerOutputStream(copy, written);
        Intent save = answer(copy);
        // The suggested name is the video's base name with .srt, and the picker starts in the
        // video's folder.
        assertEquals("a.srt", save.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AMovies%2FTrip",
                save.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        assertEquals(srt.length(), written.size());
        run(8000);
        assertEquals(activity.getString(R.string.sub_title_add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mediaPlayer.isPlaying());
        click(R.id.imgAudioSubTitleController);
        RecyclerView subtitles = activity.binding.trackLayout.subtitleTrackList;
        row(subtitles);
        // Row 0 stays "Disable", and the attached copy appears at row 1 labelled with its document
        // id.
        assertEquals("primary:copy.srt", ((CheckedTextView) subtitles.getChildAt(1)).getText().toString());
        subtitles.getChildAt(1).performClick();
        assertEquals(activity.mediaPlayer.getSpuTracks()[1].id, activity.mediaPlayer.getSpuTrack());
        click(R.id.imgAudioSubTitleController);
        CheckedTextView disable = row(subtitles);
        assertEquals("Disable", disable.getText().toString());
        disable.performClick();
        assertEquals(-1, activity.mediaPlayer.getSpuTrack());
    }

    private void assertButtons(int mode, int index, boolean previous, boolean next) {
        // Writes the state directly and recomputes, so each case checks only updateControlButtons.
        // The at-first and at-last flags must be the complements of the enabled states.
        activity.repeatMode = mode;
        activity.playIndex = index;
        activity.updateControlButtons();
        assertEquals(previous, view(R.id.imgPrevious).isEnabled());
        assertEquals(!previous, activity.atFirstItem);
        assertEquals(next, view(R.id.imgNext).isEnabled());
        assertEquals(!next, activity.atLastItem);
    }

    @Test
    public void rulesButtonsPerModeAndClamps() {
        open(1);
        // Mode 2 disables Previous at index 0 and Next at index 2. Mode 0 at index 2 and mode 1 at
        // index 0 give the other combinations shown.
        assertButtons(2, 0, false, true);
        assertButtons(2, 1, true, true);
        assertButtons(2, 2, true, false);
        assertButtons(0, 2, false, true);
        assertButtons(1, 0, true, true);

        activity.pause();
        activity.seekTo(5000);
        // Targets of 500 and 60001 leave the clock at 5000, and seekBackward from 5000 ends at
        // 1000.
        activity.seekTo(500);
        activity.seekTo(60001);
        assertEquals(5000, activity.mediaPlayer.getTime());
        activity.controller.seekBackward();
        assertEquals(1000, activity.mediaPlayer.getTime());

        float h = GestureListener.getScreenHeight(activity);
        swipe(80, 300, 80, 300 - h / 2);
        assertEquals("100 %", text(R.id.txt_progress));
        // A full-height downward swipe bottoms out at "1 %" for brightness, but at "0 %" for
        // volume below.
        swipe(80, 10, 80, 10 + h);
        assertEquals("1 %", text(R.id.txt_progress));
        swipe(250, 300, 250, 300 - h * 1.2f);
        assertEquals("100 %", text(R.id.txt_progress));
        swipe(250, 10, 250, 10 + h * 1.2f);
        assertEquals("0 %", text(R.id.txt_progress));
    }
}
