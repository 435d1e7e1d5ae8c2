/*
 * Immutable wrapper for one double, set once in the constructor.
 */
package unnamed;

/** A value to be scored. */
public final class ScoreInput {
    public final double value;

    public ScoreInput(double value) {
        this.value = value;
    }
}
