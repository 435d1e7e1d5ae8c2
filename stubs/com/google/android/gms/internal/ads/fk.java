// Stands in for the ads SDK class fk (not served): the ad view an AdWebView hands out.
package com.google.android.gms.internal.ads;

public class fk {
}
