/*
 * Inflates the view options dialog layout. It exposes both radio groups and both buttons as
 * fields, and getRoot gives the view to show.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.iApp.video.videoplayer.R;

/**
 * View binding for dialog_view_options.xml: the sort order and layout choices with Apply and
 * Cancel.
 */
public class DialogViewOptionsBinding {
    private final View rootView;
    public final RadioGroup sortGroup;
    public final RadioGroup viewGroup;
    public final View applyButton;
    public final View cancelButton;

    private DialogViewOptionsBinding(View rootView) {
        this.rootView = rootView;
        sortGroup = rootView.findViewById(R.id.sortGroup);
        viewGroup = rootView.findViewById(R.id.viewGroup);
        applyButton = rootView.findViewById(R.id.applyButton);
        cancelButton = rootView.findViewById(R.id.cancelButton);
    }

    public static DialogViewOptionsBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root takes its layout params from the container it is
        // later added to.
        return new DialogViewOptionsBinding(inflater.inflate(R.layout.dialog_view_options, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
