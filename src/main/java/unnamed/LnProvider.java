/*
 * Builds a fresh ln on each get from a dependency made anew by the injected provider.
 */
package unnamed;

import java.util.function.Supplier;

import javax.inject.Provider;

public final class LnProvider implements Supplier<com.google.android.gms.internal.ads.ln> {

    public final Provider<LnDependency> dependencyProvider;

    public LnProvider(Provider<LnDependency> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final com.google.android.gms.internal.ads.ln get() {
        // The provider is cast to LnDependencyFactory and create is called instead of
        // Provider.get. The cast throws ClassCastException for any other provider.
        LnDependency dependency = ((LnDependencyFactory) dependencyProvider).create();

        return new com.google.android.gms.internal.ads.ln(dependency);
    }
}
