/*
 * A Supplier that makes a new jr on each get; create returns the instance held by
 * JrSupplierFactoryHolder.
 */
package unnamed;

import java.util.function.Supplier;

public final class JrSupplierFactory implements Supplier {

    public static JrSupplierFactory create() {
        return JrSupplierFactoryHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new com.google.android.gms.internal.ads.jr();
    }
}
