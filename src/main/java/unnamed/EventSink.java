/*
 * A single callback that receives any event as a plain Object.
 */
package unnamed;

/** Receives events. */
public interface EventSink {
    void onEvent(Object event);
}
