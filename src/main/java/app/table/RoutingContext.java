package app.table;

import app.graph.Element2;
import app.graph.Graph;
import hierarchy.tree.EdgeRouter;

/** The step context under the name the segment walker and item batches use; all members are in {@link PlacementPlanner}. */
class RoutingContext extends PlacementPlanner {
    RoutingContext(Graph graph, EdgeRouter mapper, Element2 root) {
        super(graph, mapper, root);
    }
}
