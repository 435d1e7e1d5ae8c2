/*
 * Fits TrackAdapter to subtitle tracks: each row shows the track's name and is checked when its id
 * equals the player's current SPU track. A tap sends that id to the listener.
 */
package unnamed;

import android.content.Context;

import org.videolan.libvlc.MediaPlayer;

import java.util.List;
import java.util.function.IntConsumer;

/** Lists the subtitle tracks by name and checks the player's current one. */
public class SubtitleTrackAdapter extends TrackAdapter<SubtitleTrackInfo> {
    public SubtitleTrackAdapter(Context context, List<SubtitleTrackInfo> tracks, MediaPlayer mediaPlayer, IntConsumer listener) {
        super(context, tracks, track -> track.id, track -> track.name, mediaPlayer::getSpuTrack, listener);
    }
}
