// Stand-in for LibVLC's media interface (org.videolan.libvlc.interfaces.IMedia).
package org.videolan.libvlc.interfaces;

/** A media item: its duration and elementary tracks, known once parse() has run. */
public interface IMedia {
    void parse();

    void release();

    /** Duration in milliseconds; -1 until parsed. */
    long getDuration();

    int getTrackCount();

    /** The track at index idx, or null when there is none. */
    Track getTrack(int idx);

    /** An elementary stream; type 0 is audio, 1 video, 2 text (subtitles). */
    class Track {
        public static final int AUDIO = 0;
        public static final int VIDEO = 1;
        public static final int TEXT = 2;

        /**
         * Mutable fields here; LibVLC's Track is abstract with final fields, its type constants in
         * Track.Type.
         */
        public int id;
        public int type;
        public String language;

        public Track(int id, int type, String language) {
            this.id = id;
            this.type = type;
            this.language = language;
        }
    }

    /** A file added beside the media while it plays. */
    class Slave {
        public static class Type {
            public static final int Subtitle = 0;
        }
    }
}
