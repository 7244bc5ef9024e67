/*
 * Yields, in order, only those items of another iterator that the hit-test options accept. It
 * reads one accepted item ahead: the constructor and each next call fetch the following one, so
 * hasNext only reports the flag.
 */
package app.view;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.table.HitTestOptions;

/** The items of a hit test that its options accept. */
public class HitFilter implements Iterator {
    private final Iterator items;
    private final HitTestOptions options;
    private Object next;
    private boolean hasNext;

    public HitFilter(Iterator items, HitTestOptions options) {
        this.items = items;
        this.options = options;
        findNext();
    }

    private void findNext() {
        hasNext = false;
        while (items.hasNext()) {
            Object item = items.next();
            if (options.accepts(item)) {
                next = item;
                hasNext = true;
                return;
            }
        }
    }

    public boolean hasNext() {
        return hasNext;
    }

    public Object next() {
        // Past the end, next throws, as the Iterator contract requires.
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        Object item = next;
        findNext();
        return item;
    }
}
