/*
 * Adapts View.OnClickListener so that subclasses only implement onClickAction; every click is
 * passed straight through.
 */
package unnamed;

import android.view.View;

/**
 * A click listener whose work goes in onClickAction.
 */
public abstract class ClickAction implements View.OnClickListener {
    public abstract void onClickAction(View view);

    @Override
    public void onClick(View view) {
        onClickAction(view);
    }
}
