// Stands in for the ads SDK class ln (not served): an ad component built from its dependency.
package com.google.android.gms.internal.ads;

public class ln {
    public final Object dependency;

    public ln(Object dependency) {
        this.dependency = dependency;
    }
}
