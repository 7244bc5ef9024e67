package layout;

import app.graph.Element2;

/** The sweep line enters or leaves a node. */
class NodeEvent extends SweepEvent {
    final Element2 node;
    /**
     * True when the sweep line enters the node, false when it leaves.
     */
    final boolean entering;

    NodeEvent(double coordinate, Element2 node, boolean entering) {
        super(coordinate);
        this.node = node;
        this.entering = entering;
    }
}
