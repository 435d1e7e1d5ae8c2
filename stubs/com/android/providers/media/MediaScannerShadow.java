// Stand-in for the device's media scanner (the system service behind MediaScannerConnection), which
// Robolectric lacks: a Robolectric shadow of MediaScannerConnection.scanFile that brings the
// media-store stand-in's rows in line with the files, through the ContentResolver. Registered for
// every Robolectric run by shadows= in robolectric.properties.
package com.android.providers.media;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {
    /**
     * A video file that exists gets its row if it has none; a path whose file is gone loses its
     * rows. The callback then gets each path with its video row's content Uri (null when none).
     */
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        // Runs on the caller's thread and calls back before returning, while the platform scans in
        // the background and calls back later; a non-video file gets no row, where the device
        // would index it too.
        for (String path : paths) {
            File file = new File(path);
            String[] args = {file.getAbsolutePath()};
            Uri uri = find(context, args);
            if (!file.exists()) {
                context.getContentResolver().delete(Media.EXTERNAL_CONTENT_URI, Media.DATA + "=?", args);
                uri = null;
            } else if (uri == null && file.isFile() && MediaProvider.isVideo(file)) {
                ContentValues values = new ContentValues();
                values.put(Media.DATA, args[0]);
                uri = context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
            }
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }

    private static Uri find(Context context, String[] args) {
        try (Cursor row = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media._ID}, Media.DATA + "=?", args, null)) {
            return row != null && row.moveToFirst()
                    ? ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, row.getLong(0)) : null;
        }
    }
}
