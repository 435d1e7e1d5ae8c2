package unnamed;

/** The app's secondary config. */
public class SecondaryConfig {
}
