// Stand-in for LibVLC's video output interface (org.videolan.libvlc.interfaces.IVLCVout).
package org.videolan.libvlc.interfaces;

/** The player's video output; detachViews releases the layout given to attachViews. */
public interface IVLCVout {
    /**
     * Only method here; LibVLC's IVLCVout declares many more.
     */
    void detachViews();
}
