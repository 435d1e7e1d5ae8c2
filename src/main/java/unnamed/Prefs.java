/*
 * Wraps one private SharedPreferences file named "settings", so every screen reads and writes the
 * same keys. Writes go through apply(), which updates the in-memory values at once and saves to
 * disk in the background. A read right after a put therefore sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: grid or list layout, the folder sort order ("ASC" or "DESC") and the
 * exit-prompt counters.
 */
public class Prefs {
    public static final String GRID_KEY = "gridMode";
    public static final String SORT_KEY = "sortOrder";

    public final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // A missing int key reads as 0, so a counter needs no setup before its first increment.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getSortOrder() {
        // With nothing saved, folders sort ascending.
        return preferences.getString(SORT_KEY, "ASC");
    }

    public void saveSortOrder(String sortOrder) {
        preferences.edit().putString(SORT_KEY, sortOrder).apply();
    }
}
