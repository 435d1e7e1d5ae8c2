/*
 * Chooses by the Uri's scheme. A file Uri gives its path directly and a content Uri is looked up
 * through MediaUtils.getDataPath. Any other scheme, and a null scheme, gives null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Turns a picked Uri into a file path: the path of a file Uri, the media store's data column of a
 * content Uri, otherwise null.
 */
public class UriPathResolver {
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return MediaUtils.getDataPath(context, uri);
        }
        return null;
    }
}
