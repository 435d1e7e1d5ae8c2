/*
 * A single process-wide store of ad flag values. It keeps them in a concurrent map so that they
 * can be read and written from any thread.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ads flags' current values; a flag that was never set reads as its default. */
public final class AdFlagStore {
    private static final AdFlagStore INSTANCE = new AdFlagStore();

    public final Map<AdFlags, Object> values = new ConcurrentHashMap<>();

    public static AdFlagStore instance() {
        return INSTANCE;
    }

    public Object read(AdFlags flag) {
        Object value = values.get(flag);
        // A missing entry means the flag is unset, so its default is returned. ConcurrentHashMap
        // refuses null values, so a flag cannot be stored as null.
        return value != null ? value : flag.defaultValue;
    }
}
