/*
 * Wraps the executor that ad work is handed to, fixed at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The context ad work runs in: the executor it runs on. */
public final class AppContext {
    public final Executor executor;

    public AppContext(Executor executor) {
        this.executor = executor;
    }
}
