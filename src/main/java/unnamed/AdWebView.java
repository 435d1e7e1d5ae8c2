/*
 * Contract for an object that takes a View, loads URLs, evaluates scripts with parameters and
 * flags, and reports whether it is destroyed.
 */
package unnamed;

import android.view.View;

import java.util.Map;

public interface AdWebView {
    void attachView(View view);

    void destroy();

    void evaluateScript(String script, Map<String, String> params, int flags);

    com.google.android.gms.internal.ads.fk getAdView();

    boolean isDestroyed();

    void loadUrl(String url);
}
