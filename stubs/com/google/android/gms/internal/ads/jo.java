// Stands in for the argument and state checks of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

/** Argument and state checks. */
public final class jo {
    /** Throws IllegalStateException when reference is null. */
    public static <T> T b(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /** Throws IllegalArgumentException with the message when expression is false. */
    public static void e(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
