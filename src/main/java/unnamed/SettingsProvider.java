/*
 * Adapts a fixed SettingsSource to javax.inject.Provider. get goes through getSettings and returns
 * the same instance on every call.
 */
package unnamed;

import javax.inject.Provider;

/** Provides the settings source it was given. */
public class SettingsProvider implements Provider<SettingsSource> {
    public final SettingsSource settings;

    public SettingsProvider(SettingsSource settings) {
        this.settings = settings;
    }

    public SettingsSource getSettings() {
        return settings;
    }

    @Override
    public SettingsSource get() {
        return getSettings();
    }
}
