/*
 * Throws a bare NullPointerException on null. Otherwise it returns the value, so the check can
 * wrap an expression.
 */
package unnamed;

/** Argument checks. */
public final class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
