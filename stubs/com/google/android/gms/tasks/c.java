// Stands in for the ads SDK class tasks.c (not served): a task source holding a lock and the
// listener that is told when a task completes.
package com.google.android.gms.tasks;

public class c {
    public final Object lock = new Object();
    public Listener listener;

    public c(Listener listener) {
        this.listener = listener;
    }

    public static Object a(c source) {
        return source.lock;
    }

    public static Listener c(c source) {
        return source.listener;
    }

    /** Told the result of a completed task. */
    public interface Listener {
        void a(Object result);
    }
}
