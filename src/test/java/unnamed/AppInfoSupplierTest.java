/*
 * Checks that AppInfoSupplier and the providers hand back exactly the objects they were built
 * from, and build fresh ones on each call. ComponentProvider reads the static
 * ComponentRegistry.current when get runs, not when it is built, so the test sets that field
 * between calls and clears it at the end.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.ln;

import org.junit.Test;

public class AppInfoSupplierTest {
    @Test
    public void providersBuildWhatTheyAreGiven() {
        SettingsSource settings = new SettingsSource();
        PackageInfo packageInfo = new PackageInfo();
        zzg version = new zzg();
        // The first argument is null, yet the context asserted below is AppConstants.appContext,
        // so create does not take the context from that argument.
        AppInfoSupplier supplier = new AppInfoSupplier(null, new SettingsProvider(settings), () -> packageInfo, new VersionProvider(version));
        AppInfo info = (AppInfo) supplier.create();
        assertSame(AppConstants.appContext, info.context);
        assertSame(settings, info.settings);
        assertSame(packageInfo, info.packageInfo);
        assertSame(version, info.versionInfo);
        assertNotSame(info, supplier.create());

        LnProvider lnProvider = new LnProvider(new LnDependencyFactory());
        ln first = lnProvider.get();
        assertNotSame(first, lnProvider.get());
        assertEquals(LnDependency.class, first.dependency.getClass());
        assertThrows(ClassCastException.class, () -> new LnProvider(LnDependency::new).get());

        ComponentProvider componentProvider = new ComponentProvider(new ComponentModule());
        ComponentRegistry.current = null;
        assertThrows(NullPointerException.class, componentProvider::get);
        Component component = new Component();
        ComponentRegistry.current = component;
        assertSame(component, componentProvider.get());
        // Reset so the static value does not carry into other tests.
        ComponentRegistry.current = null;
    }
}
