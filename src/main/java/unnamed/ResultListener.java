/*
 * clear has an empty default, so an implementer only has to write onResult.
 */
package unnamed;

/** Receives a result, and is told when the result it holds is cleared. */
public interface ResultListener {
    void onResult(Object value);

    default void clear() {
    }
}
