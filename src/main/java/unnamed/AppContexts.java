/*
 * Builds AppContext, but maps a null executor to a null context instead of a context that wraps
 * null.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Makes AppContexts. */
public final class AppContexts {
    /** The context that runs work on the given executor, or null for none. */
    public static AppContext wrap(Executor executor) {
        return executor == null ? null : new AppContext(executor);
    }
}
