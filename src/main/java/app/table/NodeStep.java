package app.table;

import app.graph.Element2;

/** The node step of item batches and path searches: a {@link ContainerStep}. */
class NodeStep extends ContainerStep {
    NodeStep(PlacementPlanner owner, Element2 node) {
        // It adds nothing to ContainerStep and passes the node on unchanged.
        super(owner, node);
    }
}
