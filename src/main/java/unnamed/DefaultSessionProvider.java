package unnamed;

/** Provides the default DRM session manager. */
public final class DefaultSessionProvider {
}
