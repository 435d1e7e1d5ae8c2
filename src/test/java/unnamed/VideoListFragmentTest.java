/*
 * End-to-end Robolectric tests of the video list. The home screen opens its Movies folder, and
 * rows are then tapped, shared, renamed or deleted through each row's more menu. Before any
 * activity starts, setUp makes RxJava's io scheduler run work in place, grants the permission,
 * writes two MP4 files of 2 s and 83 s, and registers the media provider over the temp folder.
 * Most steps click a view and then idle the main looper, so that posted work finishes before the
 * assertions run.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.providers.media.MediaProvider;
import com.iApp.video.videoplayer.R;
import com.zenlavex.activity.HomeActivity;
import com.zenlavex.activity.PlayerActivity;
import com.zenlavex.activity.RequestPermissionsActivity;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File movies;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io work on the calling thread, so loading finishes inside the idle calls
        // rather than on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequestPermissionsActivity.PERMISSION);
        movies = new File(tmp.getRoot(), "Movies");
        // 2000 ms and 83000 ms show as 00:02 and 01:23 in the rows.
        TestMedia.mp4(file("a.mp4"), 2000, null);
        TestMedia.mp4(file("b.mp4"), 83000, null);
        TestMedia.register(tmp.getRoot());
    }

    @After
    public void tearDown() {
        // Undoes the scheduler override so it does not reach other test classes.
        RxJavaPlugins.reset();
    }

    private File file(String name) {
        return new File(movies, name);
    }

    /** Starts the home screen and taps its only folder, Movies. */
    private VideoListFragment open() {
        // setup drives the activity to resumed, and idling lets the folder list load before it is
        // read.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle(0);
        RecyclerView folders = ((FolderFragment) home.getSupportFragmentManager().findFragmentByTag(PlaybackState.FOLDER_TAG)).binding.recyclerView;
        // The list has no children until it is measured and laid out, so layout must come before
        // getChildAt.
        layout(folders).getChildAt(0).performClick();
        idle(0);
        return fragment();
    }

    private VideoListFragment fragment() {
        // Looked up again on every call, because a recreated activity holds a new fragment.
        return (VideoListFragment) home.getSupportFragmentManager().findFragmentByTag(PlaybackState.VIDEO_LIST_TAG);
    }

    private static void idle(long ms) {
        // idleFor runs the tasks due within ms on the paused main looper, including those posted
        // with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView layout(RecyclerView list) {
        // Exact 1080 × 1920 specs give the list a fixed size, so it binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> rows(VideoListFragment fragment) {
        RecyclerView list = layout(fragment.binding.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row reads as its name and duration, for example "a 00:02".
            rows.add(text(list.getChildAt(i), R.id.tvVideoNM) + " " + text(list.getChildAt(i), R.id.tvDuration));
        }
        return rows;
    }

    private static void option(VideoListFragment fragment, int row, int option) {
        rows(fragment);
        fragment.binding.recyclerView.getChildAt(row).findViewById(R.id.imgMore).performClick();
        // The options menu is the newest dialog, and the option id picks share, rename or delete.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle(0);
    }

    @Test
    public void openFolderListsVideosAndPullRebuilds() {
        VideoListFragment fragment = open();
        assertEquals(List.of("a 00:02", "b 01:23"), rows(fragment));
        Object before = fragment.adapter;
        // The refresh listener is a private field, so it is read by reflection and invoked as a
        // swipe would invoke it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(fragment.binding.swipeRefresh, "mListener").onRefresh();
        idle(0);
        // A refresh builds a new adapter and turns the spinner off.
        assertNotSame(before, fragment.adapter);
        assertFalse(fragment.binding.swipeRefresh.isRefreshing());
        assertEquals(List.of("a 00:02", "b 01:23"), rows(fragment));
        // recreate builds a new activity, so the fragment is fetched again before its rows are
        // checked.
        home = controller.recreate().get();
        idle(0);
        assertEquals(List.of("a 00:02", "b 01:23"), rows(fragment()));
    }

    @Test
    public void tapPlaysInPlayer() {
        VideoListFragment fragment = open();
        rows(fragment);
        // Row 1 is b.mp4, so the extras below refer to the second video.
        fragment.binding.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The same folders object goes into the intent, along with mapKey and the tapped position.
        assertSame(home.folders, intent.getSerializableExtra("videoData"));
        assertEquals(fragment.mapKey, intent.getStringExtra("mapKey"));
        assertEquals(1, intent.getIntExtra("videoSelectionPosition", -1));
        // The path extra is the media-store uri of the file, as getMediaUri builds it.
        assertEquals(MediaUtils.getMediaUri(home, file("b.mp4")).toString(), intent.getStringExtra("videoPath"));
    }

    @Test
    public void shareScansThenOffersChooser() {
        VideoListFragment fragment = open();
        // Both rows are shared in turn, and each share carries the uri of its own adapter item.
        for (int row = 0; row < 2; row++) {
            option(fragment, row, R.id.llShare);
            Intent chooser = shadowOf(home).getNextStartedActivity();
            // The started activity is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/*", send.getType());
            assertEquals(Uri.parse(fragment.adapter.items.get(row).getUri()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    private static TextView rename(String name) {
        // Works on whatever dialog is newest, which is the rename dialog while a refused name
        // keeps it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView edit = dialog.findViewById(R.id.editText);
        edit.setText(name);
        dialog.findViewById(R.id.okay).performClick();
        return edit;
    }

    @Test
    public void renameRenamesFileAndRow() {
        VideoListFragment fragment = open();
        option(fragment, 0, R.id.llRename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field is prefilled with the name without its extension.
        assertEquals("a", text(dialog.getWindow().getDecorView(), R.id.editText));
        rename("clip");
        assertFalse(dialog.isShowing());
        assertTrue(file("clip.mp4").exists());
        assertEquals(List.of("clip 00:02", "b 01:23"), rows(fragment));
        fragment.binding.recyclerView.getChildAt(0).performClick();
        Intent tapped = shadowOf(home).getNextStartedActivity();
        // The tapped row's uri must resolve to the new path, which shows the store entry was
        // updated along with the file.
        assertEquals(file("clip.mp4").getPath(), MediaUtils.getDataPath(home, Uri.parse(tapped.getStringExtra("videoPath"))));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, tapped).setup().get();
        idle(0);
        assertEquals("clip.mp4", player.controller.videoNameView.getText().toString());
        assertEquals("00:02", player.controller.totalDurationView.getText().toString());
        // A PlayerActivity built from that intent shows the new name with its extension and the
        // same duration, and starts playing.
        assertTrue(player.isPlaying());

        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(fragment.binding.swipeRefresh, "mListener").onRefresh();
        idle(0);
        // After a refresh the rows come back ordered by name, so b now comes before clip.
        assertEquals(List.of("b 01:23", "clip 00:02"), rows(fragment));
    }

    @Test
    public void renameRefusesEmptyCurrentAndTakenNames() {
        VideoListFragment fragment = open();
        option(fragment, 0, R.id.llRename);
        // Empty and blank names fail on the field with error_filename, and the current name fails
        // with error_file_exist.
        assertEquals(home.getString(R.string.error_filename), rename("").getError().toString());
        assertEquals(home.getString(R.string.error_filename), rename(" ").getError().toString());
        assertEquals(home.getString(R.string.error_file_exist), rename("a").getError().toString());
        // "x/y" ends in the something_went_wrong toast.
        rename("x/y");
        assertEquals(home.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // A name that another file already has is reported by toast, not on the field.
        rename("b");
        assertEquals(home.getString(R.string.error_file_exist), ShadowToast.getTextOfLatestToast());
        // After all the refused names, the dialog is still open and neither the file nor the rows
        // have changed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(file("a.mp4").exists());
        assertEquals(List.of("a 00:02", "b 01:23"), rows(fragment));
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles once for posted work, then a further second for work delayed after the answer.
        idle(0);
        idle(1000);
    }

    @Test
    public void deleteNoKeepsYesRemovesAndLastGoesBack() {
        VideoListFragment fragment = open();
        option(fragment, 0, R.id.llDelete);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file("a.mp4").exists());
        assertEquals(List.of("a 00:02", "b 01:23"), rows(fragment));
        option(fragment, 0, R.id.llDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file("a.mp4").exists());
        // loadFolders reads the store again, so a single remaining entry means the delete reached
        // the store as well as the file.
        assertEquals(1, home.loadFolders().videos.get(fragment.mapKey).size());
        assertEquals(List.of("b 01:23"), rows(fragment));
        assertEquals(home.getString(R.string.success_file_delete), ShadowToast.getTextOfLatestToast());
        RecyclerView folders = layout(((FolderFragment) home.getSupportFragmentManager().findFragmentByTag(PlaybackState.FOLDER_TAG)).binding.recyclerView);
        assertEquals("1 Videos", text(folders.getChildAt(0), R.id.imageCount));

        option(fragment, 0, R.id.llDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting the last row shows the empty view at once; after 500 ms the no-videos toast
        // appears and the fragment is gone.
        assertEquals(View.VISIBLE, fragment.binding.emptyView.getVisibility());
        idle(500);
        assertEquals(home.getString(R.string.no_video_available), ShadowToast.getTextOfLatestToast());
        assertNull(fragment());
    }

    /** Refuses deletes until the user allows them. */
    public static class AskingProvider extends MediaProvider {
        /**
         * Every delete throws a RecoverableSecurityException whose RemoteAction carries a
         * PendingIntent for the user to answer.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            PendingIntent allow = PendingIntent.getActivity(getContext(), 0, new Intent("allow"), PendingIntent.FLAG_IMMUTABLE);
            throw new RecoverableSecurityException(new SecurityException(), "ask",
                    new RemoteAction(Icon.createWithResource(getContext(), R.drawable.icn_more), "Allow", "Allow", allow));
        }
    }

    @Test
    public void deleteRefusedAsksUser() {
        // Registered under the same authority and filled from the same folder, so the rows match
        // setUp's files but deleting b.mp4 throws.
        Robolectric.buildContentProvider(AskingProvider.class).create("media").get().addFolder(tmp.getRoot());
        option(open(), 1, R.id.llDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The fragment answers the exception by launching that PendingIntent for a result, which
        // Robolectric records as an intent sender request.
        assertNotNull(shadowOf(home).getLastIntentSenderRequest());
    }
}
