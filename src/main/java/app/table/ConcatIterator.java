package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The items of one iterator, then those of another; swapped, the second one's first. */
class ConcatIterator implements Iterator {
    private final Iterator first;
    private final Iterator second;

    ConcatIterator(Iterator a, Iterator b, boolean swapped) {
        this.first = swapped ? b : a;
        this.second = swapped ? a : b;
    }

    public boolean hasNext() {
        // Both are asked, so an empty first iterator does not end the sequence.
        return first.hasNext() || second.hasNext();
    }

    public Object next() {
        if (first.hasNext()) {
            return first.next();
        }
        if (second.hasNext()) {
            return second.next();
        }
        // Reached only when both are exhausted, as the Iterator contract asks.
        throw new NoSuchElementException();
    }
}
