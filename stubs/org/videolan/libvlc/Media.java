// Stand-in for LibVLC's media (org.videolan.libvlc.Media). Without the native demuxers, parse()
// reads what an MP4 file's movie box says: the duration (mvhd) and each track's handler type
// (hdlr) and language (mdhd). Files it cannot read parse to no tracks and a duration of 0.
package org.videolan.libvlc;

import org.videolan.libvlc.interfaces.IMedia;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** A media file opened from a path. */
public class Media implements IMedia {
    private final String path;
    private long duration = -1;
    private final List<Track> tracks = new ArrayList<>();

    public Media(LibVLC libVLC, String path) {
        this.path = path;
    }

    @Override
    public void parse() {
        // Returns nothing, where LibVLC's parse() returns whether parsing succeeded.
        duration = 0;
        tracks.clear();
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long pos = 0;
            while (pos + 8 <= file.length()) {
                file.seek(pos);
                long size = file.readInt() & 0xffffffffL;
                int type = file.readInt();
                int header = 8;
                if (size == 1) {
                    size = file.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = file.length() - pos;
                }
                if (size < header) {
                    return;
                }
                if (type == box("moov")) {
                    // At most 16 MiB of the moov box is read here, so trak boxes lying past that
                    // point are lost, while LibVLC's demuxer reads the whole box.
                    byte[] moov = new byte[(int) Math.min(size - header, 1 << 24)];
                    file.readFully(moov);
                    readMovie(ByteBuffer.wrap(moov));
                    return;
                }
                pos += size;
            }
        } catch (IOException | RuntimeException unreadable) {
            // a cut-off file keeps what was read so far
        }
    }

    private void readMovie(ByteBuffer moov) {
        for (ByteBuffer b : children(moov, 0)) {
            int type = b.getInt(4);
            if (type == box("mvhd")) {
                int v = b.get(8);
                long scale = b.getInt(v == 1 ? 28 : 20) & 0xffffffffL;
                long d = v == 1 ? b.getLong(32) : b.getInt(24) & 0xffffffffL;
                duration = scale > 0 ? d * 1000 / scale : 0;
            } else if (type == box("trak")) {
                readTrack(b);
            }
        }
    }

    private void readTrack(ByteBuffer trak) {
        int handler = 0;
        String language = null;
        for (ByteBuffer mdia : children(trak, 8)) {
            if (mdia.getInt(4) != box("mdia")) {
                continue;
            }
            for (ByteBuffer b : children(mdia, 8)) {
                if (b.getInt(4) == box("hdlr")) {
                    handler = b.getInt(16);
                } else if (b.getInt(4) == box("mdhd")) {
                    int code = b.getShort(b.get(8) == 1 ? 40 : 28) & 0x7fff;
                    if (code != 0) {
                        language = new String(new char[]{(char) ((code >> 10) + 0x60),
                                (char) (((code >> 5) & 31) + 0x60), (char) ((code & 31) + 0x60)});
                    }
                }
            }
        }
        int type = handler == box("soun") ? Track.AUDIO : handler == box("vide") ? Track.VIDEO
                : handler == box("sbtl") || handler == box("text") || handler == box("subt") ? Track.TEXT : -1;
        if (type >= 0) {
            tracks.add(new Track(tracks.size(), type, language));
        }
    }

    /** The boxes in b from offset pos on, each as its own buffer starting at its header. */
    private static List<ByteBuffer> children(ByteBuffer b, int pos) {
        List<ByteBuffer> list = new ArrayList<>();
        while (pos + 8 <= b.limit()) {
            int size = b.getInt(pos);
            if (size < 8 || pos + size > b.limit()) {
                break;
            }
            list.add(b.duplicate().position(pos).limit(pos + size).slice());
            pos += size;
        }
        return list;
    }

    private static int box(String type) {
        return ByteBuffer.wrap(type.getBytes()).getInt();
    }

    /** Nothing native is held, so there is nothing to free. */
    @Override
    public void release() {
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getTrackCount() {
        return tracks.size();
    }

    @Override
    public Track getTrack(int idx) {
        return idx >= 0 && idx < tracks.size() ? tracks.get(idx) : null;
    }
}
