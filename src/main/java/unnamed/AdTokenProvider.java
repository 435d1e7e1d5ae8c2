/*
 * create returns the instance from AdTokenProviderHolder. get wraps the ThreadPools entry for key
 * 2 in an AppContext, checks it with NullChecks and returns it.
 */
package unnamed;

public final class AdTokenProvider implements ValueSupplier {
    public static AdTokenProvider create() {
        return AdTokenProviderHolder.get();
    }

    @Override
    public final Object get() {
        AppContext appContext = AppContexts.wrap(ThreadPools.getInstance().get(2));
        NullChecks.checkPresent(appContext);
        return appContext;
    }
}
