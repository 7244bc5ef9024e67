/*
 * Hands out a list's elements from last to first by a cursor that counts down from the size.
 */
package app.table;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Iterates a list from its last element to its first. */
class ReverseListIterator implements Iterator {
    private final List list;
    private int index;

    ReverseListIterator(List list) {
        this.list = list;
        this.index = list.size();
    }

    public boolean hasNext() {
        return index > 0;
    }

    public Object next() {
        if (index <= 0) {
            throw new NoSuchElementException();
        }
        // Pre-decrement: with size 3, successive calls read indexes 2, 1, then 0.
        return list.get(--index);
    }
}
