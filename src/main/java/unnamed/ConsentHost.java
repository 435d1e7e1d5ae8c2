/*
 * A mutable holder of the consent event source, replaced by assigning the field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgg;

/** Holds the consent events that ConsentEventHandler reads. */
public class ConsentHost {
    public zzgg events;
}
