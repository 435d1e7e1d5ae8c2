// Stands in for the media extractor interface of Google's ads SDK, which is not served.
package com.google.android.gms.internal.ads;

/** Pulls tracks and samples out of a media container. */
public interface z90 {
}
