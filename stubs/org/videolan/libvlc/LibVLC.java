// Stand-in for LibVLC's library instance (org.videolan.libvlc.LibVLC). The native engine cannot
// load on the JVM, so this only keeps the context and options the player was created with.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

/** The engine instance that media and players are created from. */
public class LibVLC {
    public final Context context;
    public final ArrayList<String> options;

    public LibVLC(Context context, ArrayList<String> options) {
        this.context = context;
        this.options = options;
    }
}
