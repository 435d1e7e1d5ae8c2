/*
 * A one-method factory that returns a new component as a plain Object for the caller to cast.
 */
package unnamed;

/** Creates a component. */
public interface ComponentFactory {
    Object create();
}
