package unnamed;

/** The app's primary config. */
public class AppConfig {
}
