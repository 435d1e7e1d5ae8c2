// Stands in for the renderer capability flags of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

/** Reads a renderer's support flags for a format. */
public final class c90 {
    private static final int FORMAT_SUPPORT_MASK = 7;
    private static final int FORMAT_HANDLED = 4;
    private static final int FORMAT_EXCEEDS_CAPABILITIES = 3;

    /**
     * Whether the format is supported: handled, or, when allowExceedsCapabilities, beyond the
     * renderer's stated capabilities.
     */
    public static boolean m(int supportFlags, boolean allowExceedsCapabilities) {
        int support = supportFlags & FORMAT_SUPPORT_MASK;
        return support == FORMAT_HANDLED || (allowExceedsCapabilities && support == FORMAT_EXCEEDS_CAPABILITIES);
    }
}
