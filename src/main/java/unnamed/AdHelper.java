/*
 * A single process-wide holder of the ad unit id list and of the application context set through
 * init.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad unit ids the banners show. The ads SDK here is a stand-in that loads no ad, so the
 * list stays empty until an id is added.
 */
public class AdHelper {
    private static final AdHelper INSTANCE = new AdHelper();

    public final List<String> adUnits = new ArrayList<>();
    public Context context;

    public static AdHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    public List<String> getAdUnits() {
        // Returns the live list, so an id added by one caller is seen by every later reader.
        return adUnits;
    }
}
