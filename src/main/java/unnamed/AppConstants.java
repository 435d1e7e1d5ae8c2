/*
 * Holds one AppContext, built at class load from the shared pool entry 2.
 */
package unnamed;

/** Values shared by the whole process. */
public final class AppConstants {
    public static final AppContext appContext = AppContexts.wrap(ThreadPools.getInstance().get(2));
}
