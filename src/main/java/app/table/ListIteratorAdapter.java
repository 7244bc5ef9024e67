/*
 * Reads the list by index on each call, so hasNext checks the list's size as it is at that moment.
 */
package app.table;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Iterates a list from its first element to its last. */
class ListIteratorAdapter implements Iterator {
    private final List list;
    /**
     * Index of the next element; starts at 0 and only grows.
     */
    private int index;

    ListIteratorAdapter(List list) {
        this.list = list;
    }

    public boolean hasNext() {
        return index < list.size();
    }

    public Object next() {
        // Past the end it throws NoSuchElementException, as the Iterator contract requires.
        if (index >= list.size()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
