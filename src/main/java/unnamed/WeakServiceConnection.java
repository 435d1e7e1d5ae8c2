/*
 * Forwards Custom Tabs service connect and disconnect events to a callback that is held only
 * weakly. Events are dropped once that callback has been collected.
 */
package unnamed;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public final class WeakServiceConnection extends CustomTabsServiceConnection {
    // Held weakly so the connection does not keep the callback alive
    public final WeakReference<com.google.android.gms.internal.ads.ec> callbackRef;

    /**
     * The byte[] argument is not read; only the callback is stored.
     */
    public WeakServiceConnection(com.google.android.gms.internal.ads.ec callback, byte[] unusedMarker) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient serviceBinder) {
        // The reference is read once into a local, so the null check and the call act on the same
        // object even if the reference is cleared in between.
        com.google.android.gms.internal.ads.ec callback = this.callbackRef.get();
        if (callback != null) {
            callback.c(serviceBinder);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Uses the same single read and null check as on connect.
        com.google.android.gms.internal.ads.ec callback = this.callbackRef.get();
        if (callback != null) {
            callback.d();
        }
    }
}
