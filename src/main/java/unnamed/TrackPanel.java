/*
 * Shows and hides a slide-in panel that lists the current media's audio and subtitle tracks and
 * applies the user's pick to the VLC player. show() rebuilds both lists from the player on every
 * call, hands them to RecyclerView adapters whose callbacks lead to selectAudioTrack or
 * selectSubtitleTrack, wires the settings and close buttons, then animates the panel in. Each
 * selection writes the chosen id to the shared PlaybackState, applies it to the player and hides
 * the panel. isVisible reads the same root view that show() and hidePanel() toggle.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iApp.video.videoplayer.R;
import com.zenlavex.activity.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.MediaPlayer;

public class TrackPanel {

    public List<AudioTrackInfo> audioTracks;
    public List<SubtitleTrackInfo> subtitleTracks;
    public PlayerActivity activity;
    public ActivityPlayerBinding views;
    public MediaPlayer mediaPlayer;
    public Animation hideAnimation;
    public Animation showAnimation;

    public TrackPanel(PlayerActivity activity,
                      ActivityPlayerBinding views,
                      MediaPlayer mediaPlayer) {
        this.activity = activity;
        this.views = views;
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * The id is the one the adapter passes back from the list built in show(). It is recorded in
     * PlaybackState before being applied to the player.
     */
    private void selectAudioTrack(int id) {
        PlaybackState.audioTrackId = id;
        mediaPlayer.setAudioTrack(id);
        hidePanel();
    }

    /**
     * Follows the same flow as audio. An id of -1 comes from the fallback "Disable" entry built in
     * show().
     */
    private void selectSubtitleTrack(int id) {
        PlaybackState.spuTrack = id;
        mediaPlayer.setSpuTrack(id);
        hidePanel();
    }

    private void onSettingsClick(View v) {
        hidePanel();
        activity.openSubtitlePicker();
    }

    private void onCloseClick(View v) {
        hidePanel();
    }

    /**
     * A new animation is loaded on each call and kept in hideAnimation. Visibility becomes GONE
     * right after the animation starts, so isVisible reports false at once.
     */
    public void hidePanel() {
        hideAnimation = AnimationUtils.loadAnimation(activity,R.anim.action_ads_down);
        views.trackLayout.panelRoot.startAnimation(hideAnimation);
        views.trackLayout.panelRoot.setVisibility(View.GONE);
    }

    /**
     * Only VISIBLE counts, so GONE and INVISIBLE both return false.
     */
    public boolean isVisible() {
        return views.trackLayout.panelRoot.getVisibility() == View.VISIBLE;
    }

    public void show() {
        subtitleTracks = new ArrayList<>();
        audioTracks    = new ArrayList<>();
        // With no media loaded, the audio list stays empty and the "no audio track" text is shown
        // instead.
        if (mediaPlayer.getMedia()!=null) {
            // Tracks with a null language are skipped. For example, a file with three audio
            // tracks, one of them untagged, lists two.
            for (int i = 0; i < mediaPlayer.getMedia().getTrackCount(); i++) {
                // type 0 is an audio track
                if (mediaPlayer.getMedia().getTrack(i).language != null && mediaPlayer.getMedia().getTrack(i).type == 0)
                    audioTracks.add(new AudioTrackInfo(mediaPlayer.getMedia().getTrack(i).id, mediaPlayer.getMedia().getTrack(i).language));
            }
        }
        // Shows either the empty-state text or the list, never both.
        if (audioTracks.isEmpty()){
            views.trackLayout.noAudioTrackText.setVisibility(View.VISIBLE);
            views.trackLayout.audioTrackList.setVisibility(View.GONE);
        }
        else {
            views.trackLayout.noAudioTrackText.setVisibility(View.GONE);
            views.trackLayout.audioTrackList.setVisibility(View.VISIBLE);
            // The adapter reports the picked track id through selectAudioTrack.
            AudioTrackAdapter audioTrackAdapter = new AudioTrackAdapter(activity,
                    audioTracks,
                    mediaPlayer,
                    this::selectAudioTrack);
            views.trackLayout.audioTrackList.setLayoutManager(new LinearLayoutManager(activity));
            views.trackLayout.audioTrackList.setAdapter(audioTrackAdapter);
        }
        subtitleTracks = new ArrayList<>();
        // When getSpuTracks returns null, a single "Disable" entry with id -1 is listed, so the
        // subtitle list is never empty.
        MediaPlayer.TrackDescription[] spuTracks = mediaPlayer.getSpuTracks();
        if (spuTracks != null) {
            for (MediaPlayer.TrackDescription t : spuTracks) {
                subtitleTracks.add(new SubtitleTrackInfo(t.id, t.name));
            }
        } else {
            subtitleTracks.add(new SubtitleTrackInfo(-1, "Disable"));
        }
        SubtitleTrackAdapter subtitleTrackAdapter = new SubtitleTrackAdapter(
                activity,
                subtitleTracks,
                mediaPlayer,
                this::selectSubtitleTrack
        );
        views.trackLayout.subtitleTrackList.setLayoutManager(new LinearLayoutManager(activity));
        views.trackLayout.subtitleTrackList.setAdapter(subtitleTrackAdapter);

        // These listeners are set again on every show(). Each call replaces the previous listener
        // rather than adding another.
        views.trackLayout.subtitleSettingsButton.setOnClickListener(this::onSettingsClick);
        views.trackLayout.closeButton.setOnClickListener(this::onCloseClick);

        // The animation starts before visibility turns VISIBLE, so isVisible becomes true only at
        // the end of show().
        showAnimation = AnimationUtils.loadAnimation(activity,R.anim.action_ads_up);
        views.trackLayout.panelRoot.startAnimation(showAnimation);
        views.trackLayout.panelRoot.setVisibility(View.VISIBLE);
    }
}
