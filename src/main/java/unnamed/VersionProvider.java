/*
 * javax.inject.Provider whose get returns the same instance, fixed at construction, every time.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzg;

import javax.inject.Provider;

/** Provides the ads SDK version info it was given. */
public class VersionProvider implements Provider<zzg> {
    public final zzg versionInfo;

    public VersionProvider(zzg versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public zzg get() {
        return versionInfo;
    }
}
