/*
 * A provider that never caches: get delegates to create, so every call returns a new LnDependency.
 */
package unnamed;

import javax.inject.Provider;

/** Builds a new LnDependency on each call. */
public class LnDependencyFactory implements Provider<LnDependency> {
    public LnDependency create() {
        return new LnDependency();
    }

    @Override
    public LnDependency get() {
        return create();
    }
}
