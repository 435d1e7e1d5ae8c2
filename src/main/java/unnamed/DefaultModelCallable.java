/*
 * A shared stateless instance; each call() returns a new ModelHolder built with null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DefaultModelCallable implements Callable {
    public static final DefaultModelCallable INSTANCE = new DefaultModelCallable();

    @Override
    public final Object call() {
        return new ModelHolder(null);
    }
}
