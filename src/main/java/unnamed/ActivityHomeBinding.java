/*
 * Inflates the home screen layout once and resolves each view by id into a public final field. The
 * activity can then read the views directly instead of calling findViewById. getRoot gives the
 * view to set as content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iApp.video.videoplayer.R;

/**
 * View binding for activity_home.xml: the header, the folder and video list containers and the
 * ad banner.
 */
public class ActivityHomeBinding {
    private final View rootView;
    public final BannerAdView adBanner;
    public final View refreshButton;
    public final View backButton;
    public final View menuButton;
    public final View homeButton;
    public final View actionButton;
    public final View searchButton;
    public final TextView titleText;

    private ActivityHomeBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id absent from the layout, so each field holds whatever
        // the layout provides.
        adBanner = rootView.findViewById(R.id.adBanner);
        refreshButton = rootView.findViewById(R.id.refreshButton);
        backButton = rootView.findViewById(R.id.backButton);
        menuButton = rootView.findViewById(R.id.menuButton);
        homeButton = rootView.findViewById(R.id.homeButton);
        actionButton = rootView.findViewById(R.id.actionButton);
        searchButton = rootView.findViewById(R.id.searchButton);
        titleText = rootView.findViewById(R.id.titleText);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params are left to the container it is
        // later placed in.
        return new ActivityHomeBinding(inflater.inflate(R.layout.activity_home, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
