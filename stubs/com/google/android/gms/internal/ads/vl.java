// Stands in for the ads SDK class vl (not served): the ad web view's state. It loads and shows no
// ad; it keeps its context, its settings (b()), its source (o()) and the custom close choice.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class vl {
    public final Context context;
    public final Settings settings = new Settings();
    public final Source source = new Source();
    public boolean customClose;

    public vl(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Settings b() {
        return settings;
    }

    public Source o() {
        return source;
    }

    public void p0(boolean customClose) {
        this.customClose = customClose;
    }

    /** The view's settings: g0 turns on reporting, P allows the alternate mode. */
    public static class Settings {
        public boolean g0;
        public boolean P;
    }

    /** Where the view's ad came from: b is its id. */
    public static class Source {
        public String b;
    }
}
