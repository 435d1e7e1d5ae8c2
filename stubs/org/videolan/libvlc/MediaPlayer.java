// Stand-in for LibVLC's player (org.videolan.libvlc.MediaPlayer), whose native engine cannot load
// on the JVM. Nothing is decoded or drawn: it keeps the player's state and runs a clock on
// SystemClock.uptimeMillis() while playing. Events reach the listener through the main Looper:
// Playing when play() starts playback, EndReached when the clock reaches the media's duration
// (under Robolectric, when the main looper is idled past it, or at once after setTime(duration)).
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.util.ArrayList;
import java.util.List;

/** Plays one media at a time and reports its progress to an EventListener. */
public class MediaPlayer {
    /** A player event; type is one of the constants. */
    public static class Event {
        public static final int Playing = 0x104;
        public static final int EndReached = 0x109;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** A selectable track: its id and display name. */
    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endReached = this::reachEnd;
    private final List<Uri> subtitleSlaves = new ArrayList<>();
    private final IVLCVout vout = () -> videoLayout = null;
    private VLCVideoLayout videoLayout;
    private EventListener listener;
    private IMedia media;
    private boolean playing;
    private long time;
    private long startedAt;
    private float rate = 1f;
    private int audioTrack = -1;
    private int spuTrack = -1;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Stops the current media and takes the new one, selecting its first audio track. */
    public void setMedia(IMedia media) {
        stop();
        this.media = media;
        subtitleSlaves.clear();
        spuTrack = -1;
        audioTrack = -1;
        for (int i = 0; media != null && i < media.getTrackCount(); i++) {
            if (media.getTrack(i).type == IMedia.Track.AUDIO) {
                audioTrack = media.getTrack(i).id;
                break;
            }
        }
    }

    public IMedia getMedia() {
        return media;
    }

    /** Starts or resumes playback; from the end it starts over. Does nothing while playing. */
    public void play() {
        if (media == null || playing) {
            return;
        }
        if (media.getDuration() > 0 && time >= media.getDuration()) {
            time = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        send(Event.Playing);
        scheduleEnd();
    }

    public void pause() {
        // No Paused event is sent here, unlike LibVLC's player.
        if (playing) {
            time = getTime();
            playing = false;
            handler.removeCallbacks(endReached);
        }
    }

    public void stop() {
        // No Stopped event is sent either, where LibVLC's player sends one.
        playing = false;
        time = 0;
        handler.removeCallbacks(endReached);
    }

    /** Stops and drops the listener: a released player sends no more events. */
    public void release() {
        stop();
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Position in milliseconds. */
    public long getTime() {
        if (!playing) {
            return time;
        }
        long now = time + (long) ((SystemClock.uptimeMillis() - startedAt) * rate);
        return media.getDuration() > 0 ? Math.min(now, media.getDuration()) : now;
    }

    public void setTime(long time) {
        this.time = Math.max(0, time);
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        time = getTime();
        startedAt = SystemClock.uptimeMillis();
        this.rate = rate;
        scheduleEnd();
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    /** Selects the audio track with this id (-1 for none); false when the media has no such track. */
    public boolean setAudioTrack(int id) {
        boolean found = id == -1;
        for (int i = 0; media != null && i < media.getTrackCount(); i++) {
            found |= media.getTrack(i).id == id && media.getTrack(i).type == IMedia.Track.AUDIO;
        }
        if (found) {
            audioTrack = id;
        }
        return found;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    /** Selects the subtitle track with this id (-1 for none); false when there is no such track. */
    public boolean setSpuTrack(int id) {
        TrackDescription[] tracks = getSpuTracks();
        boolean found = id == -1;
        for (TrackDescription t : tracks != null ? tracks : new TrackDescription[0]) {
            found |= t.id == id;
        }
        if (found) {
            spuTrack = id;
        }
        return found;
    }

    /**
     * The media's text tracks, then each added subtitle file (ids after the media's tracks, named
     * by file name), after a first "Disable" entry (id -1); null when there are none.
     */
    public TrackDescription[] getSpuTracks() {
        List<TrackDescription> list = new ArrayList<>();
        int count = media == null ? 0 : media.getTrackCount();
        for (int i = 0; i < count; i++) {
            IMedia.Track t = media.getTrack(i);
            if (t.type == IMedia.Track.TEXT) {
                list.add(new TrackDescription(t.id, t.language != null ? t.language : "Track " + (list.size() + 1)));
            }
        }
        for (int i = 0; i < subtitleSlaves.size(); i++) {
            list.add(new TrackDescription(count + i, subtitleSlaves.get(i).getLastPathSegment()));
        }
        if (list.isEmpty()) {
            return null;
        }
        list.add(0, new TrackDescription(-1, "Disable"));
        return list.toArray(new TrackDescription[0]);
    }

    /** Adds a subtitle file (type Slave.Type.Subtitle) to the media, selecting it when select is true. */
    public boolean addSlave(int type, Uri uri, boolean select) {
        if (media == null) {
            return false;
        }
        // type is ignored here: every slave becomes a subtitle entry, whereas LibVLC adds an audio
        // slave (Slave.Type.Audio) as an audio track.
        subtitleSlaves.add(uri);
        if (select) {
            spuTrack = media.getTrackCount() + subtitleSlaves.size() - 1;
        }
        return true;
    }

    public void attachViews(VLCVideoLayout surfaceFrame, Object displayManager, boolean enableSubtitles, boolean useTextureView) {
        // Only the layout is kept; displayManager and both flags are ignored, where LibVLC builds
        // its video and subtitle surfaces from them.
        videoLayout = surfaceFrame;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /** Nothing is drawn on the JVM, so the "width:height" ratio has nothing to shape. */
    public void setAspectRatio(String aspect) {
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReached);
        // With a duration of 0 or less (for example media that was never parsed), no EndReached is
        // ever posted, while LibVLC still reports the end of the stream.
        if (playing && media.getDuration() > 0) {
            handler.postDelayed(endReached, (long) (Math.max(0, media.getDuration() - time) / rate));
        }
    }

    private void reachEnd() {
        time = media.getDuration();
        playing = false;
        send(Event.EndReached);
    }

    private void send(int type) {
        Event event = new Event(type);
        handler.post(() -> {
            if (listener != null) {
                listener.onEvent(event);
            }
        });
    }
}
