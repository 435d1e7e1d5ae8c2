/*
 * One shared instance builds the prompt on demand and caches nothing, so each call to show builds
 * and shows a new dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.iApp.video.videoplayer.R;

/**
 * The exit prompt that asks for a store rating. Rating records "ratingGiven" and opens the
 * store page; the other answer finishes the activity.
 */
public class RatingManager {
    private static final RatingManager INSTANCE = new RatingManager();

    public static RatingManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, Prefs prefs) {
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    // The flag is written before the store page is started, so it stays set even
                    // if starting that page throws.
                    prefs.putBoolean("ratingGiven", true);
                    // The store Uri is built from the running package's name, so it always points
                    // at this app's own listing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNegativeButton(R.string.exit, (dialog, which) -> activity.finish())
                .show();
    }
}
