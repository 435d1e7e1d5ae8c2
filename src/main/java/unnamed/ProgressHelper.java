/*
 * Keeps at most one blocking progress dialog in a static field: refreshMedia dismisses any dialog
 * already showing before making a new one, and hide dismisses it and clears the field, so a second
 * hide does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The progress dialog shown while the media store catches up with a deleted file.
 */
public class ProgressHelper {
    @SuppressLint("StaticFieldLeak")
    private static Dialog dialog;

    public static void refreshMedia(Activity activity) {
        hide();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back can't dismiss it; only hide removes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
