// Stands in for the track output interface of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

import unnamed.ByteReader;
import unnamed.TrackFormat;

/** Receives one track's format and samples. */
public interface ia0 {
    /** Sets the track's format. */
    void e(TrackFormat format);

    /** Takes the next length bytes of sample data from data. */
    void f(ByteReader data, int length);

    /**
     * Ends a sample: its time, flags, size, the offset of its end before the last data written,
     * and crypto data (or null).
     */
    void d(long timeUs, int flags, int size, int offset, Object cryptoData);
}
