/*
 * Checks two registries through their public calls alone: an ordered one whose iteration keeps
 * first-insertion order, ignores repeated adds and shrugs off removing an unknown object, and a
 * counted one whose size counts each distinct object once.
 */
package graph.layout.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class RegistryTest {
    /**
     * Drains the iterator into a new list so that iteration order can be compared with one
     * assertEquals; the iterator is exhausted afterwards.
     */
    private static List toList(Iterator it) {
        List list = new ArrayList();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return list;
    }

    @Test
    public void orderedRegistryKeepsFirstInsertionOrderAcrossRemovals() {
        OrderedRegistry registry = new OrderedRegistry();
        registry.add("a");
        registry.add("b");
        registry.add("c");
        // A second add of "a" must not move it, while "b", removed and added again, goes to the
        // end, which gives a, c, b.
        registry.add("a");
        registry.remove("b");
        registry.remove("unknown");
        registry.add("b");
        assertEquals(Arrays.asList("a", "c", "b"), toList(registry.iterator()));
        registry.clear();
        assertTrue(registry.isEmpty());
        assertFalse(registry.iterator().hasNext());
    }

    @Test
    public void countedRegistryCountsEachObjectOnce() {
        CountedRegistry registry = new CountedRegistry();
        registry.add("x");
        registry.add("y");
        registry.add("x");
        assertEquals(2, registry.size());
        registry.remove("x");
        assertEquals(1, registry.size());
        assertEquals(Arrays.asList("y"), toList(registry.iterator()));
    }
}
