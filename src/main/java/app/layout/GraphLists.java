package app.layout;

import java.util.Set;

import app.graph.EdgeList;
import app.graph.NodeList;

/** Node and edge lists made from sets. */
public class GraphLists {
    private GraphLists() {
    }

    public static NodeList ofNodes(Set nodes) {
        // The list order follows the set's iteration order.
        return new NodeList(nodes);
    }

    public static EdgeList ofEdges(Set edges) {
        return new EdgeList(edges);
    }
}
