/*
 * A callback for one message, given its target component and its values as an untyped map.
 */
package unnamed;

import java.util.Map;

/** Handles a message (a map of values) sent to an ad component. */
public interface MapHandler {
    void handle(Object component, Map config);
}
