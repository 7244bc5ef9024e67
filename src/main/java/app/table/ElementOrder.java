package app.table;

import java.util.Iterator;

/** The order in which the elements of a view graph are painted (forward) or hit (reverse). */
interface ElementOrder {
    /**
     * Reverse order lets the element painted last be hit first.
     */
    Iterator reverseIterator(DiagramModel model, int selectionFlag);

    Iterator forwardIterator(DiagramModel model, int selectionFlag);
}
