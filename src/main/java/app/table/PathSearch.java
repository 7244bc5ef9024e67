package app.table;

import app.graph.Element2;
import app.graph.Graph;
import hierarchy.tree.EdgeRouter;

/** The step context under the name the path connector uses; all members are in {@link PlacementPlanner}. */
class PathSearch extends PlacementPlanner {
    /**
     * The mapper is stored twice, as both mapper and grouping, by the inherited constructor.
     */
    PathSearch(Graph graph, EdgeRouter mapper, Element2 root) {
        super(graph, mapper, root);
    }
}
