// Stand-in for the device's media store (the system MediaProvider behind the "media" authority),
// which Robolectric lacks: MediaStore.Video.Media rows in an in-memory SQLite database, filled from
// the video files of a folder. The app's start and the tests register it for "media". Like the
// device, it lets the media retriever read each added file's duration: Robolectric's
// MediaMetadataRetriever shadow gets it for the row's path.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The media store's video table, for content://media/{external,external_primary}/video/media[/id]. */
public class MediaProvider extends ContentProvider {
    private static final String TABLE = "video";
    private static final Map<String, String> VIDEO_TYPES = Map.of("mp4", "video/mp4", "m4v", "video/x-m4v",
            "mkv", "video/x-matroska", "webm", "video/webm", "3gp", "video/3gpp", "mov", "video/quicktime",
            "avi", "video/x-msvideo");
    private static final int ALL = 1;
    private static final int ONE = 2;
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Only the video URIs of these two volumes are registered, so images, audio, files or
        // other volumes throw IllegalArgumentException in match(), where the device's store serves
        // them.
        for (String volume : new String[]{"external", "external_primary"}) {
            matcher.addURI("media", volume + "/video/media", ALL);
            matcher.addURI("media", volume + "/video/media/#", ONE);
        }
        // A null name gives an in-memory database, so rows last only as long as this provider
        // object, while the device keeps its store on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " title TEXT, duration INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                        + " relative_path TEXT, _display_name TEXT, mime_type TEXT, is_pending INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Adds a row for each video file under root (recursively), with relative_path taken from root,
     * and returns how many were added.
     */
    public int addFolder(File root) {
        return add(root, root.getAbsolutePath());
    }

    private int add(File dir, String root) {
        int added = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                added += add(files[i], root);
            } else if (isVideo(files[i])) {
                String relative = (dir.getAbsolutePath() + "/").substring(root.length() + 1);
                ContentValues values = new ContentValues();
                values.put(Media.DATA, files[i].getAbsolutePath());
                values.put(Media.RELATIVE_PATH, relative.isEmpty() ? "/" : relative);
                insert(Media.EXTERNAL_CONTENT_URI, values);
                added++;
            }
        }
        return added;
    }

    /** The duration in ms that an MP4 file's movie header (moov/mvhd) gives; 0 when unreadable. */
    public static long readDuration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long pos = 0;
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) {
                    return 0;
                }
                if (type == 0x6d6f6f76) { // moov: read on inside it
                    end = Math.min(end, pos + size);
                    pos += header;
                    continue;
                }
                if (type == 0x6d766864) { // mvhd
                    int version = in.readInt() >>> 24;
                    in.skipBytes(version == 1 ? 16 : 8);
                    long scale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return scale > 0 ? duration * 1000 / scale : 0;
                }
                pos += size;
            }
        } catch (IOException unreadable) {
            return 0;
        }
        return 0;
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** Whether the file's extension is one of the video types the store holds. */
    static boolean isVideo(File file) {
        return VIDEO_TYPES.containsKey(extension(file.getName()));
    }

    /** The columns a media scan derives from the file at _data, overridden by the given values. */
    private static ContentValues describe(ContentValues values) {
        String data = values.getAsString(Media.DATA);
        ContentValues row = new ContentValues();
        if (data != null) {
            File file = new File(data);
            String name = file.getName();
            row.put(Media.DATA, data);
            row.put(Media.DISPLAY_NAME, name);
            row.put(Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put(Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            row.put(Media.BUCKET_ID, file.getParent().toLowerCase(Locale.ROOT).hashCode());
            row.put(Media.MIME_TYPE, VIDEO_TYPES.get(extension(name)));
            // Only ISO base media files (mp4, m4v, mov, 3gp) yield a duration here; mkv and webm
            // rows get 0, where the device's scanner reads theirs too.
            row.put(Media.DURATION, readDuration(file));
        }
        row.putAll(values);
        return row;
    }

    private int match(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The selection, narrowed to the row's _id for an item URI. */
    private String where(Uri uri, String selection) {
        return match(uri) == ALL ? selection : "_id=?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (match(uri) == ALL) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>(List.of(uri.getLastPathSegment()));
        args.addAll(Arrays.asList(selectionArgs != null ? selectionArgs : new String[0]));
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (match(uri) != ALL) {
            throw new IllegalArgumentException("Insert into an item URI " + uri);
        }
        // Like the device, a new item that the app names by relative path goes under one of the
        // video collection's top folders.
        String folder = values.getAsString(Media.RELATIVE_PATH);
        if (values.getAsString(Media.DATA) == null && folder != null && !folder.matches("(DCIM|Movies|Pictures)/.*")) {
            throw new IllegalArgumentException("Primary directory " + folder.split("/")[0] + " not allowed for " + uri);
        }
        ContentValues row = describe(values);
        ShadowMediaMetadataRetriever.addMetadata(row.getAsString(Media.DATA), MediaMetadataRetriever.METADATA_KEY_DURATION, row.getAsString(Media.DURATION));
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow(TABLE, null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    /** Deletes the matching rows and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor rows = query(uri, new String[]{Media.DATA}, selection, selectionArgs, null)) {
            while (rows.moveToNext()) {
                if (rows.getString(0) != null) {
                    new File(rows.getString(0)).delete();
                }
            }
        }
        return helper.getWritableDatabase().delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    /** Not asked by the app. */
    @Override
    public String getType(Uri uri) {
        // Null for every URI here, unlike the device's store, which reports a MIME type for its
        // video URIs.
        return null;
    }
}
