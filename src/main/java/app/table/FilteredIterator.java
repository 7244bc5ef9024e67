package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.graph.Edge;
import app.graph.Element2;

/**
 * Hands out, for each node and edge of another iterator, the items the flag chooses: the node (1)
 * and its labels (0x10); the edge (2), its bends (4), its two end ports (8) and its labels (0x20).
 * Forward, an element comes before its items; in reverse, its items come first, last one first.
 */
class FilteredIterator implements Iterator {
    private final DiagramModel model;
    private final Iterator elements;
    private final int flags;
    private final boolean reverse;
    /**
     * Holds the chosen items of one element at a time.
     */
    private final List pending = new ArrayList();

    FilteredIterator(DiagramModel model, Iterator elements, int flags, boolean reverse) {
        this.model = model;
        this.elements = elements;
        this.flags = flags;
        this.reverse = reverse;
    }

    public boolean hasNext() {
        // Keeps pulling because an element can contribute nothing under the flags.
        while (pending.isEmpty() && elements.hasNext()) {
            collect(elements.next());
        }
        return !pending.isEmpty();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Items leave from the front, so add(0, ...) in reverse hands out the last collected
        // first.
        return pending.remove(0);
    }

    private void collect(Object element) {
        // Elements that are neither Element2 nor Edge add nothing and are skipped.
        if (element instanceof Element2) {
            NodeRealizer node = model.getRealizer((Element2) element);
            add((flags & 1) != 0, element);
            for (int i = 0; i < node.labelCount(); i++) {
                add((flags & 0x10) != 0, node.getLabel(i));
            }
        } else if (element instanceof Edge) {
            EdgeRealizer edge = model.getRealizer((Edge) element);
            add((flags & 2) != 0, element);
            for (int i = 0; i < edge.bendCount(); i++) {
                add((flags & 4) != 0, edge.getBend(i));
            }
            // Both ports share flag 8. With flags 0x2E, an edge with one bend and one label gives
            // edge, bend, source port, target port, label; in reverse, label, target port, source
            // port, bend, edge.
            add((flags & 8) != 0, edge.sourcePort());
            add((flags & 8) != 0, edge.targetPort());
            for (int i = 0; i < edge.labelCount(); i++) {
                add((flags & 0x20) != 0, edge.getLabel(i));
            }
        }
    }

    private void add(boolean chosen, Object item) {
        if (chosen) {
            if (reverse) {
                pending.add(0, item);
            } else {
                pending.add(item);
            }
        }
    }
}
