/*
 * Ranks tracks with Guava's ComparisonChain, first by isSupported and then by isDefault.
 * compareFalseFirst makes true rank higher, so a supported non-default track compares greater than
 * an unsupported default one.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

public final class TrackScore implements Comparable<TrackScore> {

    public final boolean isDefault;

    public final boolean isSupported;

    public TrackScore(TrackFormat format, int supportFlags) {
        // Only the lowest bit of selectionFlags is tested: 3 counts as default, while 2 does not.
        this.isDefault = (format.selectionFlags & 1) == 1;
        this.isSupported = com.google.android.gms.internal.ads.c90.m(supportFlags, false);
    }

    @Override
    public final int compareTo(TrackScore other) {
        return ComparisonChain.start()
                .compareFalseFirst(this.isSupported, other.isSupported)
                .compareFalseFirst(this.isDefault, other.isDefault)
                .result();
    }
}
