// Stands in for the ads SDK class dt (not served): an owner that holds the latest co result and
// a signal raised when a result arrives.
package com.google.android.gms.internal.ads;

public class dt {
    public co result;
    public final Signal signal = new Signal();

    public static void T3(dt owner, co result) {
        owner.result = result;
    }

    public static Signal S3(dt owner) {
        return owner.signal;
    }

    /** Counts the times it was raised. */
    public static class Signal {
        public int raised;

        public void b() {
            raised++;
        }
    }
}
