/*
 * Binds an already inflated track panel instead of inflating one. It finds the audio list, that
 * list's empty-state text, the subtitle list and the panel's buttons by id inside the panel.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iApp.video.videoplayer.R;

/**
 * View binding for layout_track_panel.xml, the audio and subtitle track lists.
 */
public class LayoutTrackPanelBinding {
    public final View panelRoot;
    public final RecyclerView audioTrackList;
    public final TextView noAudioTrackText;
    public final RecyclerView subtitleTrackList;
    public final View subtitleSettingsButton;
    public final View closeButton;

    private LayoutTrackPanelBinding(View panelRoot) {
        this.panelRoot = panelRoot;
        audioTrackList = panelRoot.findViewById(R.id.audioTrackList);
        noAudioTrackText = panelRoot.findViewById(R.id.noAudioTrackText);
        subtitleTrackList = panelRoot.findViewById(R.id.subtitleTrackList);
        subtitleSettingsButton = panelRoot.findViewById(R.id.subtitleSettingsButton);
        closeButton = panelRoot.findViewById(R.id.closeButton);
    }

    /**
     * Takes the panel's root, so ids are looked up only inside the panel; panelRoot must not be
     * null.
     */
    public static LayoutTrackPanelBinding bind(View panelRoot) {
        return new LayoutTrackPanelBinding(panelRoot);
    }

    public View getRoot() {
        return panelRoot;
    }
}
