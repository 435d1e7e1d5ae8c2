/*
 * Inflates the folder list layout, whose root is itself the SwipeRefreshLayout. It exposes that
 * root together with the RecyclerView inside it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.iApp.video.videoplayer.R;

/**
 * View binding for folder_fragment.xml: the folder list in a pull-to-refresh layout.
 */
public class FolderFragmentBinding {
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private FolderFragmentBinding(SwipeRefreshLayout rootView) {
        refreshLayout = rootView;
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public static FolderFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs the layout's root element to be a SwipeRefreshLayout. attachToParent must
        // be false for this to hold, because with true LayoutInflater returns the parent instead.
        return new FolderFragmentBinding((SwipeRefreshLayout) inflater.inflate(R.layout.folder_fragment, parent, attachToParent));
    }

    public View getRoot() {
        return refreshLayout;
    }
}
