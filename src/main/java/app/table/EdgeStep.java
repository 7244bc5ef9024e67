package app.table;

import app.graph.Element2;

/**
 * The edge step of item batches and path searches: a {@link RouteStep}. Made for a single node,
 * it has no source and only starts the node's component.
 */
class EdgeStep extends RouteStep {
    EdgeStep(PlacementPlanner owner, Element2 source, Element2 target) {
        super(owner, source, target);
    }

    EdgeStep(PlacementPlanner owner, Element2 node) {
        // The node goes in the target position and the source is null.
        super(owner, null, node);
    }
}
