package unnamed;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.zzg;

/**
 * Builds a new AppInfo on every create call, from the shared app context and three providers.
 */
public final class AppInfoSupplier implements ComponentFactory {
    public final ComponentProvider<AppContext> contextProvider;
    public final ComponentProvider<SettingsSource> settingsProvider;
    public final ComponentProvider<PackageInfo> packageInfoProvider;
    public final ComponentProvider<zzg> versionInfoProvider;

    @Override
    public final Object create() {
        // The context comes from AppConstants. contextProvider is stored but create never reads
        // it.
        AppContext context = AppConstants.appContext;
        ProviderChecks.checkNotNull(context);
        // settingsProvider and versionInfoProvider must really be a SettingsProvider and a
        // VersionProvider, or these casts throw ClassCastException.
        return new AppInfo(
            context, 
            ((SettingsProvider) settingsProvider).getSettings(), 
            packageInfoProvider.get(), 
            ((VersionProvider) versionInfoProvider).get());
    }

    public AppInfoSupplier(ComponentProvider<AppContext> contextProvider, ComponentProvider<SettingsSource> settingsProvider, ComponentProvider<PackageInfo> packageInfoProvider, ComponentProvider<zzg> versionInfoProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.versionInfoProvider = versionInfoProvider;
    }
}
