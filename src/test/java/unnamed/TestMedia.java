/*
 * Builds minimal MP4 files out of nested boxes, and registers a Robolectric MediaProvider over a
 * folder so that media-store queries find them. mp4 writes an ftyp box and a moov box holding
 * mvhd. When a language is given, moov also gets a trak/mdia holding mdhd and hdlr.
 */
package unnamed;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Test media: tiny MP4 files and the media-store stand-in registered over a folder of them. */
public final class TestMedia {

    /** Writes an MP4 header (ftyp, moov/mvhd), plus a sound track tagged language when not null. */
    public static File mp4(File file, long durationMs, String language) throws IOException {
        // Creates any missing parent folders, so callers can name a file in a folder that does not
        // exist yet.
        file.getParentFile().mkdirs();
        // In mvhd the fourth word, 1000, is the timescale in units per second, so durationMs goes
        // in unscaled.
        byte[] moov = box("mvhd", 0, 0, 0, 1000, (int) durationMs);
        if (language != null) {
            int code = 0;
            for (char c : language.toCharArray()) {
                // Packs each letter as 5 bits of c - 0x60. For "eng" that is 5, 14 and 7, giving
                // (5 << 10) | (14 << 5) | 7 = 5575.
                code = (code << 5) | (c - 0x60);
            }
            // The shift puts the code in the top half of the last word, which is where version 0
            // mdhd keeps the language.
            byte[] mdhd = box("mdhd", 0, 0, 0, 1000, (int) durationMs, code << 16);
            byte[] hdlr = box("hdlr", 0, 0, 0x736f756e, 0, 0, 0, 0);
            moov = concat(moov, box("trak", box("mdia", concat(mdhd, hdlr))));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(box("ftyp", 0x69736f6d, 0x200, 0x69736f6d, 0x6d703431));
            out.write(box("moov", moov));
        }
        return file;
    }

    /** Registers the media-store stand-in for "media" and fills it from folder. */
    public static MediaProvider register(File folder) {
        MediaProvider provider = Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
        provider.addFolder(folder);
        return provider;
    }

    /**
     * Writes each int big-endian: ByteArrayOutputStream.write keeps the low 8 bits, so the shifts
     * emit the bytes from high to low.
     */
    private static byte[] box(String type, int... words) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int w : words) {
            bytes.write(w >>> 24);
            bytes.write(w >>> 16);
            bytes.write(w >>> 8);
            bytes.write(w);
        }
        return box(type, bytes.toByteArray());
    }

    private static byte[] box(String type, byte[] body) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // The box size counts the 8-byte header too, so mvhd's five words make 8 + 20 = 28
            // bytes.
            out.writeInt(8 + body.length);
            out.writeBytes(type);
            out.write(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
