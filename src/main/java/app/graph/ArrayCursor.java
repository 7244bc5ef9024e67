/*
 * Copies the collection into an array when the cursor is built, then moves an index over that
 * array. Nodes and Edges narrow current() to Element2 and Edge.
 */
package app.graph;

import java.util.Collection;

/** A cursor over a snapshot of elements: later changes of the source do not disturb it. */
class ArrayCursor implements Cursor {
    private final Object[] items;
    private int pos;

    /**
     * Starts on the first element. For an empty collection, ok() is false at once.
     */
    ArrayCursor(Collection items) {
        this.items = items.toArray();
    }

    /**
     * Checks both bounds because prev() can take the position below zero. Calling current()
     * outside this range throws ArrayIndexOutOfBoundsException.
     */
    public boolean ok() {
        return pos >= 0 && pos < items.length;
    }

    public void next() {
        pos++;
    }

    public void prev() {
        pos--;
    }

    public Object current() {
        return items[pos];
    }

    public void toFirst() {
        pos = 0;
    }

    public void toLast() {
        pos = items.length - 1;
    }

    public int size() {
        return items.length;
    }

    static class Nodes extends ArrayCursor implements NodeCursor {
        Nodes(Collection items) {
            super(items);
        }

        /**
         * The cast throws ClassCastException if the collection held anything other than an
         * Element2.
         */
        public Element2 node() {
            return (Element2) super.current();
        }

        public Element2 current() {
            return node();
        }
    }

    static class Edges extends ArrayCursor implements EdgeCursor {
        Edges(Collection items) {
            super(items);
        }

        public Edge edge() {
            return (Edge) super.current();
        }

        public Edge current() {
            return edge();
        }
    }
}
