/*
 * Keeps a reference to its activity and does no sorting itself; the list arrives already ordered.
 */
package unnamed;

import android.app.Activity;

/**
 * Sorts folders for the activity it is made for. The folder list's order comes from the media
 * query's stored sort order, so there is nothing more for it to do.
 */
public class FolderSorter {
    public final Activity activity;

    public FolderSorter(Activity activity) {
        this.activity = activity;
    }
}
