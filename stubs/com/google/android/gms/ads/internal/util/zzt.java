// Stands in for the ads SDK class ads.internal.util.zzt (not served): device checks.
package com.google.android.gms.ads.internal.util;

import android.app.KeyguardManager;
import android.content.Context;

public class zzt {
    /** Whether the device's screen is locked. */
    public static boolean zzJ(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
