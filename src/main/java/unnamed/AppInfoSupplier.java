/*
 * Builds a new AppInfo on each create() call from the static application context plus the
 * settings, package info and version values drawn from the injected providers.
 */
package unnamed;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.zzg;

import javax.inject.Provider;

public final class AppInfoSupplier implements ComponentFactory {
    public final Provider<AppContext> contextProvider;
    public final Provider<SettingsSource> settingsProvider;
    public final Provider<PackageInfo> packageInfoProvider;
    public final Provider<zzg> versionInfoProvider;

    @Override
    public final Object create() {
        AppContext context = AppConstants.appContext;
        // The static context is checked before any provider is read.
        ProviderChecks.checkNotNull(context);
        // The settings and version providers are cast to SettingsProvider and VersionProvider, so
        // the objects injected for them must be of those types or the cast throws
        // ClassCastException; package info comes through the plain Provider.get().
        return new AppInfo(
            context, 
            ((SettingsProvider) settingsProvider).getSettings(), 
            packageInfoProvider.get(), 
            ((VersionProvider) versionInfoProvider).get());
    }

    public AppInfoSupplier(Provider<AppContext> contextProvider, Provider<SettingsSource> settingsProvider, Provider<PackageInfo> packageInfoProvider, Provider<zzg> versionInfoProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.versionInfoProvider = versionInfoProvider;
    }
}
