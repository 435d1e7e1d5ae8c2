/*
 * Static state shared across screens with no synchronisation. The fragment tags must match the
 * ones used when the fragments are added, or the tag lookups will not find them.
 */
package unnamed;

import android.content.res.Resources;

import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.Executor;

/**
 * State and constants shared by the screens: fragment tags, the last scan's empty flag and the
 * player's saved position and tracks.
 */
public class PlaybackState {
    public static final String FOLDER_TAG = "FolderFragment";
    public static final String VIDEO_LIST_TAG = "VideoListFragment";
    public static final int MAX_RATING_COUNT = 3;

    public static boolean noVideos = false;
    public static boolean isBlocked = false;
    public static boolean subtitleLoading = false;
    public static int audioTrackId = 0;
    public static int spuTrack = 0;
    /**
     * These static fields outlive any single screen, so the values remain until something resets
     * them.
     */
    public static long savedTime = 0;

    public static final RequestOptions thumbnailOptions = new RequestOptions().centerCrop();
    /** Runs the actions that VideoLoader is handed. */
    public static final Executor loaderExecutor = Runnable::run;

    public static int dpToPx(int dp) {
        // Uses the system display density and rounds, so 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The side used for a square aspect ratio when no frame can be read. */
    public static int defaultDimension() {
        return 1;
    }
}
