/*
 * Names an ad flag and carries the default value that AdFlagStore returns until a value is stored.
 */
package unnamed;

/** An ads flag with its default value; the known flags are its constants. */
public final class AdFlags {
    public static final AdFlags altModeEnabled = new AdFlags("alt_mode_enabled", Boolean.FALSE);

    public final String name;
    public final Object defaultValue;

    /**
     * equals is not overridden, so store lookups match by instance; reads must use the same
     * constant that was stored.
     */
    public AdFlags(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
