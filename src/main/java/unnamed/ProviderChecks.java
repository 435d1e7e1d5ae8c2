/*
 * Turns a null from a provider into an immediate NullPointerException and returns any other value
 * as is.
 */
package unnamed;

/** Checks on what a provider hands out. */
public final class ProviderChecks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("A provider gave null");
        }
        return value;
    }
}
