/*
 * Iterates over nothing: hasNext always answers false and next always throws
 * NoSuchElementException.
 */
package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator over nothing. */
class EmptyIterator implements Iterator {
    public boolean hasNext() {
        return false;
    }

    public Object next() {
        throw new NoSuchElementException();
    }
}
