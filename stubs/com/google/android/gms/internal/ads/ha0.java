// Stands in for a track output helper of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

import unnamed.ByteReader;

/** Writes sample data onto a track output. */
public final class ha0 {
    public static void b(ia0 output, ByteReader data, int length) {
        output.f(data, length);
    }
}
