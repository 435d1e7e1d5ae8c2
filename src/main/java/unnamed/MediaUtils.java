/*
 * Static helpers for media handling: converting between floats and tenths, copying data between
 * URIs or files, naming subtitle files, looking up MIME types and paths, registering videos in
 * MediaStore, sharing and scanning, and formatting millisecond durations. No state is kept;
 * methods that take a Context use its ContentResolver or resources directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.iApp.video.videoplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Formatter;
import java.util.Locale;
import java.util.UUID;

public class MediaUtils {

    /**
     * Multiplies by 0.1f, rounds to two decimals through a US-locale string so the separator is a
     * dot that parseFloat accepts, and parses the result back. For example, 15 gives 1.5 rather
     * than 1.5000001. floatToTenths is the inverse.
     */
    @SuppressLint("DefaultLocale")
    public static float tenthsToFloat(int tenths) {
        return Float.parseFloat(String.format(Locale.US, "%.02f", (float) tenths * 0.1f));
    }

    /**
     * Streams inputuri into outputuri in 1024-byte chunks, and try-with-resources closes both
     * streams. Any exception, including one caused by a null stream from the resolver, is printed
     * and reported as false.
     */
    public static boolean copyUri(Context context, Uri inputuri, Uri outputuri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            try (InputStream in = resolver.openInputStream(inputuri);
                 OutputStream outputStream = resolver.openOutputStream(outputuri)) {
                Log.d("TAG", "Output Stream Opened successfully");
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same 1024-byte copy between files. FileOutputStream replaces any existing content, and any
     * IOException propagates to the caller.
     */
    public static File copyFile(File inputFile, File outputFile) throws IOException {
        try (InputStream in = new FileInputStream(inputFile); OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        return outputFile;
    }

    /**
     * Tries name.srt, then name_1.srt up to name_14.srt, and returns the first that does not
     * exist. If all fifteen exist, name_14.srt is returned anyway. Only the file name is returned,
     * not the folder.
     */
    public static String uniqueSrtName(String folder, String newName) {
        File dir = new File(folder + File.separator + newName + ".srt");
        if (dir.exists()) {
            for (int i = 1; i < 15; i++) {
                dir = new File(folder + File.separator + newName + "_" + i + ".srt");
                if (!dir.exists()) {
                    break;
                }
            }
        }

        return dir.getName();
    }

    /**
     * Returns the text from the last dot onward, dot included, so "clip.mp4" gives ".mp4". A path
     * without a dot makes substring(-1) throw StringIndexOutOfBoundsException.
     */
    public static String getExtension(String path) {
        int ix = path.lastIndexOf('.');
        return path.substring(ix);
    }

    @Nullable
    public static String getMimeType(String url) {
        String type = null;

        // type stays null when MimeTypeMap knows no type for the extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Nullable
    public static String getDataPath(Context base, Uri contentUri) {
        String[] proj = {MediaStore.Video.Media.DATA};
        try (Cursor cursor = base.getContentResolver().query(contentUri, proj, null, null, null)) {
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(columnIndex);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Cuts the app's first external files path at "Android" to reach the storage root, so
     * /storage/emulated/0/Android/data/x/files/DCIM becomes /storage/emulated/0/DCIM. It then adds
     * a folder named after the app and creates it if missing. A path without "Android" makes
     * substring throw.
     */
    public static String getDcimDir(Context context) {
        File parent = ContextCompat.getExternalFilesDirs(context, null)[0];
        String publicDcim = new File(parent, Environment.DIRECTORY_DCIM).toString();
        String rootDcim = publicDcim.substring(0, publicDcim.indexOf("Android")) + Environment.DIRECTORY_DCIM;
        File folder = new File(rootDcim, context.getString(R.string.app_name));
        if (!folder.exists()) folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static Uri getMediaUri(Context context, File file) {
        String videoPath = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        // A row whose DATA equals the absolute path is reused: its _ID is appended to the
        // collection URI.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID}, MediaStore.Video.Media.DATA + "=? ",
                new String[]{videoPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        if (cursor != null) {
            cursor.close();
        }
        // A file that does not exist is not inserted, and null is returned.
        if (file.exists()) {
            Uri uri;
            // On API 29+ the row is inserted as pending under a unique Movies/<UUID> path (the
            // video collection takes DCIM, Movies and Pictures), then marked not pending.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = context.getContentResolver();
                Uri vdCollection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                ContentValues vdDetail = new ContentValues();
                vdDetail.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                vdDetail.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(file.getAbsolutePath()));
                vdDetail.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + UUID.randomUUID().toString());
                vdDetail.put(MediaStore.Video.Media.IS_PENDING, 1);
                uri = resolver.insert(vdCollection, vdDetail);
                // Clearing the values leaves only IS_PENDING set to 0 for the update, so the other
                // columns are not written again.
                vdDetail.clear();
                vdDetail.put(MediaStore.Video.Media.IS_PENDING, 0);
                resolver.update(uri, vdDetail, null, null);
            } else {
                // Below API 29 the row is registered by its file path in the DATA column.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, videoPath);
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
            return uri;
        } else return null;
    }

    public static boolean isTablet(Context context) {
        // Large and extra-large both count.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public static void shareVideo(Activity activity, String title, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.str_share)));
    }

    /**
     * The three scan helpers differ only in the MIME type given to MediaScannerConnection, and
     * none registers a completion callback.
     */
    public static void scanImage(@NonNull Context c, String path) {
        MediaScannerConnection.scanFile(c, new String[]{path},
                new String[]{"image/*"}, null);
    }

    public static void scanFile(@NonNull Context c, String path) {
        MediaScannerConnection.scanFile(c, new String[]{path},
                new String[]{"file/*"}, null);
    }

    public static void scanVideo(@NonNull Context c, String path) {
        MediaScannerConnection.scanFile(c, new String[]{path},
                new String[]{"video/*"}, null);
    }

    /**
     * Once the scan completes, the scanned path becomes the share title and the reported uri is
     * shared; that uri is null if scanning failed.
     */
    @SuppressLint("WrongConstant")
    public static void scanAndShare(Activity activity, String file) {
        MediaScannerConnection.scanFile(activity, new String[]{file}, null,
                (path, uri) -> shareVideo(activity, path, uri));
    }

    /**
     * total is in milliseconds, and hours appear only when nonzero. For example, 3725000 gives
     * 1:02:05 and 65000 gives 01:05.
     */
    public static String formatTime(int total) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int seconds = total / 1000;
        seconds = seconds % 60;
        int minutes = (total / 1000) / 60;
        minutes = minutes % 60;
        int hours = (total / 1000) / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0
                ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Divides by 0.1f and rounds to the nearest int, so 1.5f gives 15 and 0.26f gives 3.
     */
    @SuppressLint("DefaultLocale")
    public static int floatToTenths(float value) {
        return Math.round(value / 0.1f);
    }
}
