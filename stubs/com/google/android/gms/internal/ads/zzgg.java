// Stands in for the ads SDK class zzgg (not served): the consent events a ConsentHost holds.
package com.google.android.gms.internal.ads;

public class zzgg {
}
