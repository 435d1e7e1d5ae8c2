/*
 * Throws a NullPointerException with a fixed message for null; any other value is returned
 * unchanged.
 */
package unnamed;

/** Checks that a value is present. */
public final class NullChecks {
    public static <T> T checkPresent(T value) {
        if (value == null) {
            throw new NullPointerException("Value is not present");
        }
        return value;
    }
}
