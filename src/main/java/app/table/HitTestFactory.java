package app.table;

import java.util.Iterator;

/** Makes the hit test of a view graph: the items of the requested kinds, topmost first. */
public interface HitTestFactory {
    /**
     * The items of the kinds in the type mask (1 nodes, 2 edges, 4 edge ports, 8 bends, 0x10 node
     * labels, 0x20 edge labels, 0x40 node ports), to be tested against a point.
     */
    Iterator createHitTest(EditSession graph, int types);
}
