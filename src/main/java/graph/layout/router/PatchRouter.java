package graph.layout.router;

import java.util.HashMap;
import java.util.Map;

import app.graph.Element2;
import app.layout.LayoutGraph;

/** The state of routing an edge from its source node to its target node through patches. */
class PatchRouter {
    private final LayoutGraph graph;
    private final Element2 sourceNode;
    private final Element2 targetNode;
    /**
     * This class never adds entries. The map is filled only through getPatches.
     */
    private final Map patches = new HashMap();

    PatchRouter(LayoutGraph graph, Element2 sourceNode, Element2 targetNode) {
        this.graph = graph;
        this.sourceNode = sourceNode;
        this.targetNode = targetNode;
    }

    /** Node to the patch that stands for it. */
    static Map getPatches(PatchRouter router) {
        // This returns the live map, so entries added or removed through it change the router's
        // state.
        return router.patches;
    }

    static Element2 getSourceNode(PatchRouter router) {
        return router.sourceNode;
    }

    static Element2 getTargetNode(PatchRouter router) {
        return router.targetNode;
    }

    static LayoutGraph getGraph(PatchRouter router) {
        return router.graph;
    }
}
