/*
 * Supplies extractor arrays for a stream, either without context or given the stream's URI and
 * response headers.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.ads.z90;

import java.util.Map;

/** Makes new extractors for a media stream. */
public interface ExtractorsFactory {
    z90[] createExtractors();

    /** Makes extractors for the media at uri, given its response headers. */
    z90[] createExtractorsForUri(Uri uri, Map map);
}
