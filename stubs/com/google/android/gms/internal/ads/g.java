// Stands in for an extractor class of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

import unnamed.ExtractorFactory;
import unnamed.ExtractorsFactory;

/** An extractor, configured by its flags. */
public final class g implements z90 {
    /** The factory that makes extractors of this kind. */
    public static final ExtractorsFactory q = ExtractorFactory.INSTANCE;

    public final int flags;

    public g(int flags) {
        this.flags = flags;
    }
}
