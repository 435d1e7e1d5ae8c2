/*
 * Marks itself cleared before running the onCleared hook, so the hook sees the entry already
 * marked.
 */
package unnamed;

/** An entry of a ComponentRegistry, told when the registry drops it. */
public class ComponentEntry {
    public boolean cleared;

    public final void clear() {
        cleared = true;
        onCleared();
    }

    public void onCleared() {
    }
}
