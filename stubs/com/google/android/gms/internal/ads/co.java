// Stands in for the ads SDK class co (not served): a result that dt receives.
package com.google.android.gms.internal.ads;

public class co {
}
