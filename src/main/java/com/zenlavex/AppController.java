/*
 * Installs MultiDex as the base context attaches, then at creation starts the Mobile Ads SDK and
 * the ad helper before publishing itself as a static singleton. Glide's in-memory cache is cleared
 * or trimmed whenever the system reports memory pressure.
 */
package com.zenlavex;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import unnamed.AdHelper;

public class AppController extends Application {
    public static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs straight after the base context is attached, so secondary dex files are loadable
        // before onCreate runs.
        MultiDex.install(this);
    }


    public final void initServices() {
        // The completion callback is empty, so nothing waits for the SDK to finish initializing.
        MobileAds.initialize(this, AppController::onAdsInitialized);
        AdHelper.getInstance().init(this);
    }

    public static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initServices();
        // getInstance returns null until this assignment, which happens only after initServices
        // has returned.
        instance = this;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(getInstance()).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(getInstance()).trimMemory(level);
    }
}
