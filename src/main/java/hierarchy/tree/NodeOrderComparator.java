package hierarchy.tree;

import java.util.Comparator;

import app.graph.Element2;

/** Orders tree nodes by their place in their graph; graphs come before nodes. */
class NodeOrderComparator implements Comparator {
    public int compare(Object a, Object b) {
        return Integer.compare(order(a), order(b));
    }

    static int order(Object o) {
        // Anything that is not a node gets -1, ahead of every node index.
        return o instanceof Element2 ? ((Element2) o).index() : -1;
    }
}
