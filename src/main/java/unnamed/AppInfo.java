/*
 * An immutable bundle of what ad code needs about the app. It holds the context whose executor
 * runs the work, a settings source, the installed package's info and the version object. All four
 * are fixed at construction.
 */
package unnamed;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.zzg;

/** What the ads code knows of the app: its context, settings, package and SDK version. */
public final class AppInfo {
    public final AppContext context;
    public final SettingsSource settings;
    public final PackageInfo packageInfo;
    public final zzg versionInfo;

    public AppInfo(AppContext context, SettingsSource settings, PackageInfo packageInfo, zzg versionInfo) {
        this.context = context;
        this.settings = settings;
        this.packageInfo = packageInfo;
        this.versionInfo = versionInfo;
    }
}
