/*
 * Writes ad errors, with their stack traces, to the Android log at error level under the Ads tag.
 */
package unnamed;

import android.util.Log;

/** The ads code's log. */
public final class AdsLog {
    public static final String TAG = "Ads";

    public static void logException(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
