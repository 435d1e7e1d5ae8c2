// Stands in for the ads SDK class lt (not served): a service config.
package com.google.android.gms.internal.ads;

public class lt {
}
