/*
 * Holds two process-wide configurations in static AtomicReferences, both null until set; any
 * thread calling a getter sees the latest stored value, and setPrimaryConfig replaces the primary
 * one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AppConfigHolder {
    public static final AtomicReference<AppConfig> primaryConfig = new AtomicReference<>();
    public static final AtomicReference<SecondaryConfig> secondaryConfig = new AtomicReference<>();

    public static AppConfig getPrimaryConfig() {
        return primaryConfig.get();
    }

    public static SecondaryConfig getSecondaryConfig() {
        return secondaryConfig.get();
    }

    public static void setPrimaryConfig(AppConfig config) {
        primaryConfig.set(config);
    }
}
