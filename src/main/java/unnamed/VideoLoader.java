/*
 * Thin wrapper that hands each action to the executor given at construction. Which thread runs an
 * action, and whether actions run in order, depends wholly on that executor.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Runs the work of opening a video under the storage root, through the executor it is configured
 * with.
 */
public class VideoLoader {
    private final Executor executor;

    public VideoLoader(Activity activity, File root, Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable action) {
        executor.execute(action);
    }
}
