/*
 * Creates one JrSupplierFactory at class load and returns that same instance on every getInstance
 * call.
 */
package unnamed;

/** Holds the one shared JrSupplierFactory. */
public final class JrSupplierFactoryHolder {
    private static final JrSupplierFactory INSTANCE = new JrSupplierFactory();

    public static JrSupplierFactory getInstance() {
        return INSTANCE;
    }
}
