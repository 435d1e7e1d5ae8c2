/*
 * Default behaviour for the URI-aware variant: the uri and the headers are ignored, and the
 * factory's plain extractor list is returned.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.ads.z90;

import java.util.Map;

/** Shared ExtractorsFactory code. */
public final class ExtractorsFactories {
    /** No extractor depends on the URI or headers here, so this is the factory's own list. */
    public static z90[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
