/*
 * Computes a score from one value and an optional weight.
 */
package unnamed;

/** Scores values. */
public class ScoringService {
    /** The value times the weight when weighting is enabled, otherwise the value itself. */
    public static Double score(ScoringService service, double value, double weight, boolean enabled) {
        // Example: value 3 and weight 2 give 6.0 when enabled and 3.0 when not; the result is
        // boxed.
        return enabled ? value * weight : value;
    }
}
