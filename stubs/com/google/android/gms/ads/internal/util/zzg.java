// Stands in for the ads SDK class ads.internal.util.zzg (not served): the SDK's version info
// that AppInfo carries.
package com.google.android.gms.ads.internal.util;

public class zzg {
}
