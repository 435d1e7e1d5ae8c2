// Stand-in for LibVLC's library instance (org.videolan.libvlc.LibVLC). Its native engine cannot
// load on the JVM, so the options, which only that engine reads, are not kept.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

/** The engine instance that media and players are created from. */
public class LibVLC {
    public LibVLC(Context context, ArrayList<String> options) {
    }

    /** Nothing native is held, so there is nothing to free. */
    public void release() {
    }
}
