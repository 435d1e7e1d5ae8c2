// Stands in for an elementary stream reader interface of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

import unnamed.ByteReader;
import unnamed.TrackIds;
import unnamed.TrackOutputFactory;

/** Reads one elementary stream out of a container and writes its samples to a track output. */
public interface z {
    /** Consumes the next bytes of the stream. */
    void a(ByteReader data);

    /** Forgets any partly read frame, e.g. after a seek. */
    void zze();

    /** Creates the reader's track output. */
    void b(TrackOutputFactory outputFactory, TrackIds trackIds);

    /** Called when the current packet is complete. */
    void zzc();

    /** Called when a packet starts, with its time (or the unset-time marker) and flags. */
    void c(long packetTimeUs, int flags);
}
