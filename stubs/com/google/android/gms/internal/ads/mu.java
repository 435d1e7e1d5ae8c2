// Stands in for a utility class of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

/** Small utilities. */
public final class mu {
    /** Null-safe equals. */
    public static boolean p(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
