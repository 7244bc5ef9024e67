package app.table;

import app.graph.Element2;
import app.graph.Graph;
import hierarchy.tree.EdgeRouter;

/** The step context under the name the tool installer uses; its target is the start node. */
class ToolRegistry extends PathSearch {
    /**
     * All three arguments pass unchanged to the PathSearch constructor.
     */
    ToolRegistry(Graph graph, EdgeRouter mapper, Element2 target) {
        super(graph, mapper, target);
    }
}
