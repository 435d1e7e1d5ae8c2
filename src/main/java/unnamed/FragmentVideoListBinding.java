/*
 * Inflates one folder's video list layout. It exposes the refresh container, the list and the
 * empty-state text as fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.iApp.video.videoplayer.R;

/**
 * View binding for fragment_video_list.xml: one folder's videos in a pull-to-refresh list.
 */
public class FragmentVideoListBinding {
    private final View rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    private FragmentVideoListBinding(View rootView) {
        this.rootView = rootView;
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.emptyView);
    }

    public static FragmentVideoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent follows LayoutInflater. With true, the returned root is the parent, and
        // the lookups then search the whole parent.
        return new FragmentVideoListBinding(inflater.inflate(R.layout.fragment_video_list, parent, attachToParent));
    }

    public View getRoot() {
        return rootView;
    }
}
