// Stands in for the ads SDK class jr (not served): an ad component JrSupplierFactory builds.
package com.google.android.gms.internal.ads;

public class jr {
}
