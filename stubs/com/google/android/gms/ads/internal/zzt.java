// Stands in for the ads SDK class ads.internal.zzt (not served): the SDK's shared services. The
// exception reporter sends nothing; it keeps each report so that it can be seen.
package com.google.android.gms.ads.internal;

import java.util.ArrayList;
import java.util.List;

public class zzt {
    private static final Reporter REPORTER = new Reporter();
    private static final Clock CLOCK = new Clock();
    private static final com.google.android.gms.ads.internal.util.zzt UTIL =
            new com.google.android.gms.ads.internal.util.zzt();

    public static Reporter zzo() {
        return REPORTER;
    }

    public static Clock zzA() {
        return CLOCK;
    }

    public static com.google.android.gms.ads.internal.util.zzt zzp() {
        return UTIL;
    }

    /** Keeps each reported exception with the place it came from. */
    public static class Reporter {
        public final List<Throwable> errors = new ArrayList<>();
        public final List<String> sources = new ArrayList<>();

        public synchronized void s(Throwable error, String source) {
            errors.add(error);
            sources.add(source);
        }
    }

    /** The wall clock. */
    public static class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }
}
