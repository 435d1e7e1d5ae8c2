// Stand-in for LibVLC's video layout (org.videolan.libvlc.util.VLCVideoLayout), the view the
// player draws into. Nothing is drawn on the JVM; it is a plain FrameLayout.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view that MediaPlayer.attachViews renders into. */
public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context) {
        super(context);
    }

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
