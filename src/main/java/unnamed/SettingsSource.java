package unnamed;

/** Where an app's settings come from. */
public class SettingsSource {
}
