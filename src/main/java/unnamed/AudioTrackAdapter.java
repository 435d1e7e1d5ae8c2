/*
 * Specialises TrackAdapter for audio. It supplies each track's id, its language label and the
 * player's current audio track lookup.
 */
package unnamed;

import android.content.Context;

import org.videolan.libvlc.MediaPlayer;

import java.util.List;
import java.util.function.IntConsumer;

/** Lists the audio tracks by language and checks the player's current one. */
public class AudioTrackAdapter extends TrackAdapter<AudioTrackInfo> {
    public AudioTrackAdapter(Context context, List<AudioTrackInfo> tracks, MediaPlayer mediaPlayer, IntConsumer listener) {
        super(context, tracks, track -> track.id, track -> track.language, mediaPlayer::getAudioTrack, listener);
    }
}
