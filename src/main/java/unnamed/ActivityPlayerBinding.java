package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iApp.video.videoplayer.R;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * View binding for activity_player.xml: the video surface, the controller's container, the
 * loading and double-tap overlays, the track panel and the speed panel.
 */
public class ActivityPlayerBinding {
    public final View rootView;
    public final View progressLayout;
    public final ViewGroup controllerContainer;
    public final VLCVideoLayout videoLayout;
    public final View doubleTapLayout;
    public final ImageView doubleTapIcon;
    public final LayoutTrackPanelBinding trackLayout;
    public final View speedPanel;
    public final SeekBar speedSeekBar;
    public final TextView speedText;

    private ActivityPlayerBinding(View rootView) {
        this.rootView = rootView;
        progressLayout = rootView.findViewById(R.id.progressLayout);
        controllerContainer = rootView.findViewById(R.id.controllerContainer);
        videoLayout = rootView.findViewById(R.id.videoLayout);
        doubleTapLayout = rootView.findViewById(R.id.doubleTapLayout);
        doubleTapIcon = rootView.findViewById(R.id.doubleTapIcon);
        trackLayout = LayoutTrackPanelBinding.bind(rootView.findViewById(R.id.trackLayout));
        speedPanel = rootView.findViewById(R.id.speedPanel);
        speedSeekBar = rootView.findViewById(R.id.speedSeekBar);
        speedText = rootView.findViewById(R.id.speedText);
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        return new ActivityPlayerBinding(inflater.inflate(R.layout.activity_player, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    /** The view that keeps the screen on while playing. */
    public View getHostView() {
        return rootView;
    }
}
