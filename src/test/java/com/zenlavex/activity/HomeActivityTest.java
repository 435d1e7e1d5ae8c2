/*
 * Robolectric tests that drive the home screen end to end. Each test writes small MP4 files into a
 * temporary folder, registers them with TestMedia and starts HomeActivity. It then checks rendered
 * rows, menus, dialogs, stored prefs and started intents. The RxJava IO scheduler is swapped for
 * trampoline so loading runs on the calling thread, and the main looper is idled by hand after
 * each action. Helpers find the two fragments by tag, lay the folder list out so rows exist, and
 * open the overflow menu through its shadow.
 */
package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.iApp.video.videoplayer.R;
import com.zenlavex.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AdHelper;
import unnamed.FolderFragment;
import unnamed.PlaybackState;
import unnamed.Prefs;
import unnamed.TestMedia;
import unnamed.VideoData;
import unnamed.VideoListFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private Prefs prefs;

    @Before
    public void setUp() {
        // Trampoline runs IO work at once on the calling thread, so a scan has finished by the
        // time idle() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // noVideos is static and would carry over from one test to the next, so it is reset before
        // each.
        PlaybackState.noVideos = false;
        app = RuntimeEnvironment.getApplication();
        prefs = new Prefs(app);
        // Granted by default; the permission test denies it again.
        shadowOf(app).grantPermissions(RequestPermissionsActivity.PERMISSION);
    }

    @After
    public void tearDown() {
        // Puts back the real schedulers and any error handler that a test replaced.
        RxJavaPlugins.reset();
    }

    /** Movies holds two videos, Camera one plus one of zero length. */
    private void media(boolean withVideos) throws IOException {
        // The rule's folder is wiped after each test, so every test starts from an empty store.
        File root = tmp.newFolder("media");
        if (withVideos) {
            TestMedia.mp4(new File(root, "Movies/a.mp4"), 2000, null);
            TestMedia.mp4(new File(root, "Movies/b.mp4"), 3000, null);
            TestMedia.mp4(new File(root, "Camera/c.mp4"), 1000, null);
            // loadFoldersRules expects Camera to list only c, so the scan leaves this file out,
            // and the Camera row reads "1 Videos".
            TestMedia.mp4(new File(root, "Camera/empty.mp4"), 0, null);
        }
        // Registered even when empty, so the scan runs against an empty store; noVideosToast
        // relies on this.
        TestMedia.register(root);
    }

    private HomeActivity start() {
        // setup() runs create, start and resume; idle then runs what those steps posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FolderFragment folders(HomeActivity home) {
        return (FolderFragment) home.getSupportFragmentManager().findFragmentByTag(PlaybackState.FOLDER_TAG);
    }

    private static VideoListFragment videoList(HomeActivity home) {
        return (VideoListFragment) home.getSupportFragmentManager().findFragmentByTag(PlaybackState.VIDEO_LIST_TAG);
    }

    private static List<String> rows(HomeActivity home) {
        RecyclerView list = folders(home).binding.recyclerView;
        // RecyclerView creates child rows only after measure and layout, so an exact 1080x1920
        // pass makes the visible rows exist without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row reads "name count", for example "Movies 2 Videos".
            rows.add(((TextView) row.findViewById(R.id.tvVideoNM)).getText() + " "
                    + ((TextView) row.findViewById(R.id.imageCount)).getText());
        }
        return rows;
    }

    private static void menu(HomeActivity home, int itemId) {
        home.binding.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item is found by id and passed straight to the popup's click listener, which is what
        // a tap on it would do.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // Idles so the work the item started has run by the time menu returns.
        idle();
    }

    @Test
    public void appStart() throws IOException {
        // The test runner creates the manifest's Application class, which must be AppController.
        AppController controller = (AppController) app;
        assertSame(controller, AppController.getInstance());
        assertSame(controller, AdHelper.getInstance().context);
        // A bitmap goes into Glide's pool before each low-memory callback, and each callback must
        // leave the pool empty.
        LruBitmapPool pool = (LruBitmapPool) Glide.get(app).getBitmapPool();
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        controller.onLowMemory();
        assertEquals(0, pool.getCurrentSize());
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        controller.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertEquals(0, pool.getCurrentSize());

        media(true);
        HomeActivity home = start();
        // The ad banner's height is fixed at 60 dp, converted to pixels.
        assertEquals(PlaybackState.dpToPx(60), home.binding.adBanner.getLayoutParams().height);
        assertEquals(2, rows(home).size());
    }

    @Test
    public void permissionAskedOnlyWhenMissing() throws IOException {
        media(true);
        // Denying after setUp's grant makes HomeActivity start RequestPermissionsActivity instead
        // of loading.
        shadowOf(app).denyPermissions(RequestPermissionsActivity.PERMISSION);
        Intent ask = shadowOf(start()).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), ask.getComponent().getClassName());
        RequestPermissionsActivity request = Robolectric.buildActivity(RequestPermissionsActivity.class, ask).setup().get();
        assertEquals(android.Manifest.permission.READ_MEDIA_VIDEO,
                shadowOf(request).getLastRequestedPermission().requestedPermissions[0]);
        // Reporting the grant for request code 1 is enough for the request screen to finish.
        request.onRequestPermissionsResult(1, new String[]{RequestPermissionsActivity.PERMISSION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(request.isFinishing());

        // The recorded intents are cleared so the second start is checked alone; with the
        // permission back, HomeActivity starts nothing.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(RequestPermissionsActivity.PERMISSION);
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void foldersShownInStoredOrderAndLayout() throws IOException {
        media(true);
        HomeActivity home = start();
        // With the default ASC order Camera comes before Movies, and the default layout is a grid.
        assertEquals(List.of("Camera 1 Videos", "Movies 2 Videos"), rows(home));
        assertTrue(folders(home).binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);

        // Saved before the next start, so the new activity reads DESC and list mode when it is
        // created.
        prefs.saveSortOrder("DESC");
        prefs.putBoolean(Prefs.GRID_KEY, false);
        home = start();
        assertEquals(List.of("Movies 2 Videos", "Camera 1 Videos"), rows(home));
        assertFalse(folders(home).binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void noVideosToast() throws IOException {
        media(false);
        start();
        // With no files the scan finds nothing, and the activity shows this toast.
        assertEquals("No Videos Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewOptionsApplySavesAndRebuildsCancelKeeps() throws IOException {
        media(true);
        HomeActivity home = start();
        // Lays the list out so row 1 has a view holder to click.
        rows(home).size();
        // Opens Movies, so the video list fragment exists when its layout is checked at the end.
        folders(home).binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Cancel runs first, and the second pass still finds ASC and grid checked, which shows
        // cancel saved nothing; Apply then saves DESC and list.
        for (int button : new int[]{R.id.cancelButton, R.id.applyButton}) {
            menu(home, R.id.viewMenu);
            Dialog dialog = ShadowDialog.getLatestDialog();
            RadioGroup sort = dialog.findViewById(R.id.sortGroup);
            RadioGroup view = dialog.findViewById(R.id.viewGroup);
            assertEquals(R.id.radioAsc, sort.getCheckedRadioButtonId());
            assertEquals(R.id.radioGrid, view.getCheckedRadioButtonId());
            sort.check(R.id.radioDesc);
            view.check(R.id.radioList);
            dialog.findViewById(button).performClick();
            idle();
            // Both buttons close the dialog.
            assertFalse(dialog.isShowing());
        }
        assertEquals("DESC", prefs.getSortOrder());
        assertFalse(prefs.getBoolean(Prefs.GRID_KEY, true));
        assertEquals(List.of("Movies 2 Videos", "Camera 1 Videos"), rows(home));
        assertFalse(folders(home).binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // Apply also switches the already open video list to a list layout.
        assertFalse(videoList(home).binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void settingsOpenAndEditPrefs() throws IOException {
        media(true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle();
        menu(home, R.id.viewSetting);
        // Paused as when the settings screen covers home; the later resume is what picks up the
        // changed prefs.
        controller.pause();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        RadioGroup sort = settings.findViewById(R.id.sortGroup);
        assertEquals(R.id.radioAsc, sort.getCheckedRadioButtonId());
        // Checking a radio button saves at once; the settings screen has no apply step.
        sort.check(R.id.radioDesc);
        ((RadioGroup) settings.findViewById(R.id.viewGroup)).check(R.id.radioList);
        assertEquals("DESC", prefs.getSortOrder());
        assertFalse(prefs.getBoolean(Prefs.GRID_KEY, true));

        settings.finish();
        // Resuming home after settings closes shows the folders in the new order and layout.
        controller.resume();
        idle();
        assertEquals(List.of("Movies 2 Videos", "Camera 1 Videos"), rows(home));
        assertFalse(folders(home).binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // The view dialog's radios show the stored prefs, not the defaults.
        menu(home, R.id.viewMenu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.id.radioDesc, ((RadioGroup) dialog.findViewById(R.id.sortGroup)).getCheckedRadioButtonId());
        assertEquals(R.id.radioList, ((RadioGroup) dialog.findViewById(R.id.viewGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void refreshButtonAndPullRebuildList() throws IOException {
        media(true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle();
        FolderFragment fragment = folders(home);
        // A refresh is detected by a new adapter instance replacing the old one.
        Object before = fragment.folderAdapter;
        home.binding.refreshButton.performClick();
        idle();
        assertNotSame(before, fragment.folderAdapter);
        assertEquals(2, rows(home).size());

        before = fragment.folderAdapter;
        // SwipeRefreshLayout has no public getter for its listener, so its mListener field is read
        // by reflection to act out a pull.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(fragment.binding.refreshLayout, "mListener");
        pull.onRefresh();
        idle();
        assertNotSame(before, fragment.folderAdapter);
        // The pull's spinner must be off once loading completes.
        assertFalse(fragment.binding.refreshLayout.isRefreshing());
        assertEquals(2, rows(home).size());

        // With a folder open, the refresh button rebuilds the video list's adapter too.
        folders(home).binding.recyclerView.getChildAt(0).performClick();
        idle();
        before = videoList(home).adapter;
        home.binding.refreshButton.performClick();
        idle();
        assertNotSame(before, videoList(home).adapter);

        List<Throwable> crashes = new ArrayList<>();
        // A pull followed at once by destroying the activity must not raise an error through
        // RxJava's global handler; any such error is collected here.
        RxJavaPlugins.setErrorHandler(crashes::add);
        pull.onRefresh();
        controller.pause().stop().destroy();
        idle();
        assertEquals(List.of(), crashes);
    }

    @Test
    public void backFromFolderResetsHeader() throws IOException {
        media(true);
        HomeActivity home = start();
        // Lays out the rows so child 1 exists; in ASC order it is Movies.
        rows(home).size();
        folders(home).binding.recyclerView.getChildAt(1).performClick();
        idle();
        assertEquals("Movies", home.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, home.binding.searchButton.getVisibility());
        // Puts the header buttons into a state that going back must undo.
        home.binding.actionButton.setVisibility(View.VISIBLE);
        home.binding.homeButton.setVisibility(View.GONE);

        // Back from a folder removes the video list and restores the home header without finishing
        // the activity.
        home.onBackPressed();
        idle();
        assertNull(videoList(home));
        assertEquals("Home", home.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, home.binding.homeButton.getVisibility());
        assertEquals(View.GONE, home.binding.actionButton.getVisibility());
        assertEquals(View.VISIBLE, home.binding.backButton.getVisibility());
        assertEquals(View.GONE, home.binding.searchButton.getVisibility());
        assertFalse(home.isFinishing());
    }

    /**
     * Reports whether back showed a new dialog by comparing the latest dialog before and after.
     */
    private static boolean back(HomeActivity home) {
        Dialog before = ShadowDialog.getLatestDialog();
        home.onBackPressed();
        idle();
        return ShadowDialog.getLatestDialog() != before;
    }

    @Test
    public void exitPromptsEveryThirdTimeUntilRated() throws IOException {
        media(true);
        HomeActivity home = start();
        // The first back shows the rating prompt instead of exiting.
        assertTrue(back(home));
        assertFalse(home.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        // The next two backs show no prompt and the third shows it again, so the prompt comes on
        // every third back.
        assertFalse(back(home));
        assertFalse(back(home));
        assertTrue(back(home));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getBoolean("ratingGiven", false));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // Even with ratingCnt reset to 0, back shows no prompt once ratingGiven is set, so a given
        // rating ends the prompts.
        prefs.putInt("ratingCnt", 0);
        assertFalse(back(home));
    }

    @Test
    public void loadFoldersRules() throws IOException {
        media(true);
        HomeActivity home = start();
        // loadFolders is called directly and returns the scan as VideoData.
        VideoData data = home.loadFolders();
        String movies = new File(tmp.getRoot(), "media/Movies").getAbsolutePath();
        String camera = new File(tmp.getRoot(), "media/Camera").getAbsolutePath();
        // Keys are absolute folder paths, and in ASC order Movies comes second.
        assertEquals(movies, data.folders.get(1).getKey());
        assertEquals(2, data.videos.get(movies).size());
        assertEquals(1, data.videos.get(camera).size());
        // Titles drop the file extension, and the zero-length file is left out of Camera.
        assertEquals("c", data.videos.get(camera).get(0).title);
        prefs.saveSortOrder("DESC");
        // The sort order is read on every call, so the change takes effect without a restart.
        assertEquals(movies, home.loadFolders().folders.get(0).getKey());
        assertFalse(PlaybackState.noVideos);

        // Deleting every video row from the media store leaves no folders and sets the static
        // noVideos flag.
        app.getContentResolver().delete(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
        assertTrue(home.loadFolders().folders.isEmpty());
        assertTrue(PlaybackState.noVideos);
    }
}
