/*
 * Keeps a static, volatile current Component and, per instance, a map of named entries; put
 * replaces an entry and calls onCleared on the one it displaced, and clearAll clears every entry
 * before emptying the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ComponentRegistry {
    /** The component that is current now; ComponentProvider reads it on every get(). */
    public static volatile Component current;

    public static Component get() {
        return current;
    }

    public final HashMap<String, ComponentEntry> entries = new HashMap<>();

    public final void clearAll() {
        for (ComponentEntry entry : entries.values()) {
            entry.clear();
        }
        entries.clear();
    }

    public final ComponentEntry get(String key) {
        return entries.get(key);
    }

    public Set<String> keys() {
        // Returns a copy, so callers can iterate it while the map changes.
        return new HashSet<>(entries.keySet());
    }

    public final void put(String key, ComponentEntry entry) {
        ComponentEntry previous = entries.put(key, entry);
        if (previous != null) {
            previous.onCleared();
        }
    }
}
