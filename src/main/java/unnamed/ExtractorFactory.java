/*
 * A shared ExtractorsFactory whose createExtractors returns a one-element array holding a single g
 * built with 0. The URI-aware variant hands this factory, the URI and the map to
 * ExtractorsFactories.createExtractors.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory implements ExtractorsFactory {
    public static final ExtractorFactory INSTANCE = new ExtractorFactory();

    @Override
    public final com.google.android.gms.internal.ads.z90[] createExtractors() {
        com.google.android.gms.internal.ads.z90[] extractors = new com.google.android.gms.internal.ads.z90[1];
        extractors[0] = new com.google.android.gms.internal.ads.g(0);
        return extractors;
    }

    @Override
    public final com.google.android.gms.internal.ads.z90[] createExtractorsForUri(Uri uri, Map map) {
        return ExtractorsFactories.createExtractors(this, uri, map);
    }
}
