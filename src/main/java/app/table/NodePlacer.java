package app.table;

import app.graph.Element2;

/** The node step of the chunk builder: a {@link ContainerStep}. */
class NodePlacer extends ContainerStep {
    NodePlacer(PlacementPlanner owner, b.i.j node) {
        // The cast fails with ClassCastException unless node is an Element2.
        super(owner, (Element2) node);
    }
}
