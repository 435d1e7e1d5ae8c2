package unnamed;

/** The module a ComponentProvider is built for. */
public class ComponentModule {
}
