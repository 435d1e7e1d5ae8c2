/*
 * Has no state; NONE is one shared instance to pass wherever a session manager is required.
 */
package unnamed;

/** DRM session managers; NONE is for media without DRM. */
public final class SessionManagers {
    public static final SessionManagers NONE = new SessionManagers();
}
