/*
 * Tests ComponentRegistry's rules for replacing, listing and clearing entries, using Entry to
 * count onCleared calls.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Set;

public class ComponentRegistryTest {
    static class Entry extends ComponentEntry {
        int clearedCalls;

        @Override
        public void onCleared() {
            clearedCalls++;
        }
    }

    @Test
    public void replaceClearAllAndKeys() {
        ComponentRegistry registry = new ComponentRegistry();
        Entry first = new Entry();
        Entry second = new Entry();
        Entry other = new Entry();
        registry.put("a", first);
        registry.put("b", other);
        assertEquals(0, first.clearedCalls);
        // Putting a new entry over an existing key calls onCleared once on the replaced entry and
        // leaves the new one untouched.
        registry.put("a", second);
        assertEquals(1, first.clearedCalls);
        assertEquals(0, second.clearedCalls);
        assertEquals(second, registry.get("a"));

        Set<String> keys = registry.keys();
        // keys() returns a copy: adding a2 and b2 while iterating neither throws nor shows up in
        // it.
        for (String key : keys) {
            registry.put(key + "2", new Entry());
        }
        assertEquals(Set.of("a", "b"), keys);

        registry.clearAll();
        // clearAll sets the cleared flag on the entries it holds and calls onCleared once on each;
        // replacement ran onCleared on first without setting its flag.
        assertTrue(second.cleared && other.cleared && !first.cleared);
        assertEquals(1, second.clearedCalls);
        assertTrue(registry.keys().isEmpty());
    }
}
