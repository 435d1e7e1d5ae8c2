/*
 * Hands out the Component held by ComponentRegistry, passed through Checks.checkNotNull; the
 * constructor stores nothing.
 */
package unnamed;

import java.util.function.Supplier;

public final class ComponentProvider implements Supplier {
    public ComponentProvider(ComponentModule module) {
    }

    @Override
    public final Object get() {
        Component component = ComponentRegistry.get();
        Checks.checkNotNull(component);
        return component;
    }
}
