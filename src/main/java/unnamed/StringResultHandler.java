/*
 * Handles a String result. If adView.b().g0 is false, the value goes straight to fallbackHandler.
 * Otherwise a ReportEvent is built from the zzt.zzA().a() time, the adView.o().b source id, the
 * value and a mode, and passed to reporter.B. onFailure does nothing.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzt;

public final class StringResultHandler implements AsyncCallback {

    public final com.google.android.gms.internal.ads.vl adView;

    public final StringHandler fallbackHandler;

    public final com.google.android.gms.internal.ads.pp reporter;

    public StringResultHandler(com.google.android.gms.internal.ads.vl adView, StringHandler fallbackHandler, com.google.android.gms.internal.ads.pp reporter) {
        this.adView = adView;
        this.fallbackHandler = fallbackHandler;
        this.reporter = reporter;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        String value = (String) obj;
        if (!this.adView.b().g0) {
            this.fallbackHandler.handle(value);
            return;
        }
        long currentTimeMillis = zzt.zzA().a();
        String sourceId = this.adView.o().b;
        zzt.zzp();
        // Mode 2 when the check passes, or when the flag and the view setting both allow it
        int mode = 1;
        if (com.google.android.gms.ads.internal.util.zzt.zzJ(this.adView.getContext())) {
            mode = 2;
        } else if (((Boolean) AdFlagStore.instance().read(AdFlags.altModeEnabled)).booleanValue() && this.adView.b().P) {
            mode = 2;
        }
        this.reporter.B(new ReportEvent(currentTimeMillis, sourceId, value, mode));
    }
}
