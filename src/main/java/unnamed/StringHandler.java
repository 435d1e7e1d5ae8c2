/*
 * Single-method callback that takes one string, usable as a lambda target.
 */
package unnamed;

/** Handles a string. */
public interface StringHandler {
    void handle(String value);
}
