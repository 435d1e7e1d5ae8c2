/*
 * Creates one AdTokenProvider when the class loads and returns that same instance on every get.
 */
package unnamed;

/** Holds the one shared AdTokenProvider. */
public final class AdTokenProviderHolder {
    private static final AdTokenProvider INSTANCE = new AdTokenProvider();

    public static AdTokenProvider get() {
        return INSTANCE;
    }
}
