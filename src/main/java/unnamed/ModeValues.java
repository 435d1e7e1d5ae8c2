/*
 * Returns a new array holding 1, 2 and 3 on each call, so callers may change it freely.
 */
package unnamed;

public final class ModeValues {
    public static int[] values() {
        return new int[]{1, 2, 3};
    }
}
