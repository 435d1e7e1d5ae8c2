/*
 * Passes the ad view true only when the config's "custom_close" entry equals "1"; a missing or
 * different value gives false.
 */
package unnamed;

import java.util.Map;

public final class CustomCloseHandler implements MapHandler {
    @Override
    public final void handle(Object component, Map config) {
        com.google.android.gms.internal.ads.vl adView = (com.google.android.gms.internal.ads.vl) component;
        adView.p0("1".equals(config.get("custom_close")));
    }
}
