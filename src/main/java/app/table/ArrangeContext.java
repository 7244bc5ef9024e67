package app.table;

import app.graph.Element2;
import app.graph.Graph;
import hierarchy.tree.EdgeRouter;

/** The step context under the name the chunk builder uses; all members are in {@link PlacementPlanner}. */
class ArrangeContext extends RoutingContext {
    ArrangeContext(Graph graph, EdgeRouter grouping, Element2 root) {
        // Adds nothing; all three arguments go to RoutingContext.
        super(graph, grouping, root);
    }
}
