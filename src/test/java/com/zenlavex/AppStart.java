/*
 * Runs as a JUnit test under Robolectric. It grants the media permission and registers the videos
 * folder with TestMedia. Then it either builds HomeActivity and polls until the folder list fills,
 * or builds PlayerActivity from a VIEW intent and prints what the controller shows. The videos
 * property must be set, since new File(null) throws.
 */
package com.zenlavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenlavex.activity.HomeActivity;
import com.zenlavex.activity.PlayerActivity;
import com.zenlavex.activity.RequestPermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.FolderFragment;
import unnamed.FolderItem;
import unnamed.MediaUtils;
import unnamed.PlaybackState;
import unnamed.TestMedia;

/**
 * The README's start, not part of the suite: does the host's part in Robolectric for the folder of
 * videos named by -Dvideos, then prints the home screen's folders, or with -Dopen=FILE opens that
 * file in the player as another app's VIEW intent would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so neither screen turns aside to
        // RequestPermissionsActivity.
        shadowOf(app).grantPermissions(RequestPermissionsActivity.PERMISSION);
        TestMedia.register(new File(System.getProperty("videos")));
        String open = System.getProperty("open");
        if (open == null) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            FolderFragment folders = (FolderFragment) home.getSupportFragmentManager().findFragmentByTag(PlaybackState.FOLDER_TAG);
            // Polls up to 100 times at 50 ms, about five seconds. It stops early once folders
            // appear or noVideos is set, so an empty folder doesn't wait the full time.
            for (int i = 0; i < 100 && folders.folderAdapter.getItemCount() == 0 && !PlaybackState.noVideos; i++) {
                Thread.sleep(50);
                // Each pass runs the tasks posted to the main looper, which Robolectric's paused
                // looper doesn't run by itself.
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Home: " + home.binding.titleText.getText());
            for (FolderItem folder : folders.folderAdapter.folders) {
                System.out.println(new File(folder.getPath()).getName() + "  " + folder.getVideoCount() + " Videos");
            }
        } else {
            // The Uri comes from MediaUtils.getMediaUri, so the player receives a media store Uri,
            // as from another app, rather than a file path.
            Intent view = new Intent(Intent.ACTION_VIEW, MediaUtils.getMediaUri(app, new File(open)));
            PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, view).setup().get();
            // Lets the player's posted setup steps run before its state is read.
            shadowOf(Looper.getMainLooper()).idle();
            // When errorOccurred is set the file couldn't be opened, and the controller's fields
            // are not printed.
            if (player.errorOccurred) {
                System.out.println("Player: the file can't be played");
            } else {
                System.out.println("Title: " + player.controller.videoNameView.getText());
                System.out.println("Duration: " + player.controller.totalDurationView.getText());
                System.out.println("Playing: " + player.isPlaying());
            }
        }
    }
}
