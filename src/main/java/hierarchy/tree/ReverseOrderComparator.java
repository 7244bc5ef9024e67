package hierarchy.tree;

import java.util.Comparator;

/** Orders tree nodes against their place in their graph. */
class ReverseOrderComparator implements Comparator {
    public int compare(Object a, Object b) {
        // Arguments are swapped, so non-nodes sort after all nodes.
        return Integer.compare(NodeOrderComparator.order(b), NodeOrderComparator.order(a));
    }
}
