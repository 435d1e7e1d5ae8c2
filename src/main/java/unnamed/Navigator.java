/*
 * Finds the home screen's fragments through the activity's fragment manager, using the tags in
 * PlaybackState. Refreshing rebuilds whichever list is on screen, and handleBack tells the
 * activity whether a Back press was consumed.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenlavex.activity.HomeActivity;

/**
 * Drives the home screen's header actions: refresh rebuilds the list on screen, and Back is
 * offered here first.
 */
public class Navigator {
    public final HomeActivity activity;
    public final ActivityHomeBinding binding;

    public Navigator(HomeActivity activity, ActivityHomeBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /** Rebuilds the video list if a folder is open, otherwise the folder list. */
    public void refresh() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment videoList = fm.findFragmentByTag(PlaybackState.VIDEO_LIST_TAG);
        Fragment folders = fm.findFragmentByTag(PlaybackState.FOLDER_TAG);
        // The video list is checked first, so when both fragments exist the open folder's list is
        // the one rebuilt. With neither present, nothing happens.
        if (videoList != null) {
            ((VideoListFragment) videoList).setupRecyclerView();
        } else if (folders != null) {
            ((FolderFragment) folders).setupList();
        }
    }

    /** The navigator shows nothing of its own, so it leaves every Back press to the activity. */
    public boolean handleBack() {
        return false;
    }
}
