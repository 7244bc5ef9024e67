package graph.layout.router;

import app.graph.ListCell;
import app.graph.CellList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry of objects that iterates them in insertion order.
 */
class CountedRegistry
{
    /**
     * Maps each registered object to its cell in the order list.
     */
    final Map elements = new HashMap();

    /**
     * List to remember insertion order.
     */
    final CellList order = new CellList();

    /**
     * Clears this registry.
     */
    void clear()
    {
        elements.clear();
        order.clear();
    }

    /**
     * Adds the given object to this registry.
     */
    void add(Object key)
    {
        // Duplicates are ignored, so an object keeps its first position and counts once.
        if (!elements.containsKey(key))
        {
            ListCell cursor = order.append(key);
            elements.put(key, cursor);
        }
    }

    /**
     * Removes the given object from this registry.
     */
    void remove(Object key)
    {
        // Unknown keys are ignored; the cell recorded by add is the one taken out of the order
        // list.
        if (elements.containsKey(key))
        {
            ListCell cursor = (ListCell) elements.remove(key);
            order.removeCell(cursor);
        }
    }

    /**
     * Returns an iterator over the registered objects in insertion order.
     */
    Iterator iterator()
    {
        return order.iterator();
    }

    /**
     * Counts map entries; this equals the order list length only while changes go through add,
     * remove and clear.
     */
    int size()
    {
        return elements.size();
    }

}
