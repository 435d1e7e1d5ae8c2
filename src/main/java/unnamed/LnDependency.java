package unnamed;

/** What an ln is built from. */
public class LnDependency {
}
