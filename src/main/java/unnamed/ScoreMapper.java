/*
 * Maps each ScoreInput to ScoringService.score of its value, using the service, weight and enabled
 * flag fixed at construction. Any other argument fails the cast.
 */
package unnamed;

public final class ScoreMapper implements ValueMapper {

    public final ScoringService service;
    public final double weight;
    public final boolean enabled;

    public ScoreMapper(ScoringService service, double weight, boolean enabled) {
        this.service = service;
        this.weight = weight;
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object obj) {
        return ScoringService.score(this.service, ((ScoreInput) obj).value, this.weight, this.enabled);
    }
}
