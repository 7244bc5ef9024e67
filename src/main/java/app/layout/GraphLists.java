package app.layout;

import java.util.Set;

import app.graph.Format;
import app.graph.Layout;

/** Node and edge lists made from sets. */
public class GraphLists {
    private GraphLists() {
    }

    public static Layout ofNodes(Set nodes) {
        return new Layout(nodes);
    }

    public static Format ofEdges(Set edges) {
        return new Format(edges);
    }
}
