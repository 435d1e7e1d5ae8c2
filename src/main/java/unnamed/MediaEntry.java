/*
 * An immutable description of one item to play. Its nested Properties hold the URI to load, and
 * callers must check properties for null before reading that URI.
 */
package unnamed;

import android.net.Uri;

/** A media item to play; properties is null while it has nothing to load. */
public final class MediaEntry {

    public final Properties properties;

    public MediaEntry(Properties properties) {
        this.properties = properties;
    }

    /** Where the media is loaded from. */
    public static final class Properties {
        public final Uri uri;

        public Properties(Uri uri) {
            this.uri = uri;
        }
    }
}
