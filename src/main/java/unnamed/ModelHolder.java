/*
 * An immutable wrapper whose model may be null, so readers must check before use.
 */
package unnamed;

/** Holds a model, or null when there is none. */
public final class ModelHolder {
    public final Object model;

    public ModelHolder(Object model) {
        this.model = model;
    }
}
