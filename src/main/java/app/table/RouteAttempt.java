package app.table;

import app.graph.Element2;

/** The node step of the segment walker: a {@link ContainerStep}. */
class RouteAttempt extends ContainerStep {
    RouteAttempt(PlacementPlanner owner, Element2 node) {
        // Adds no behaviour and runs as a ContainerStep for its owner and node.
        super(owner, node);
    }
}
