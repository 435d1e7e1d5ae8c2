// Stands in for an extractor class of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

/** An extractor, configured by its flags. */
public final class g implements z90 {
    public final int flags;

    public g(int flags) {
        this.flags = flags;
    }
}
