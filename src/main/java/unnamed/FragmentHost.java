/*
 * Abstract host that finds views by id and reports whether it is attached. Its deprecated
 * createFragment delegates to Fragment.instantiate with the class name and arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentHost {
    public abstract View findViewById(int id);

    public abstract boolean isAttached();

    @Deprecated
    public Fragment createFragment(Context context, String fname, Bundle args) {
        return Fragment.instantiate(context, fname, args);
    }
}
