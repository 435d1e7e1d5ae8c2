// Stand-in for Google's ads SDK entry point, which the registry does not serve. It loads no ad:
// initialize only reports that no ad adapter started.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Answers at once, no adapters; the SDK answers later.
        listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap()));
    }
}
