package unnamed;

/** A result that NoOpResultHandler accepts. */
public class TypedResult {
}
