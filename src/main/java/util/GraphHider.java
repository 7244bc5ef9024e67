package util;

import java.util.ArrayList;
import java.util.List;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;

/** Removes edges from a graph for a while and puts them back. */
public class GraphHider {
    private final Graph graph;
    private final List<Edge> hidden = new ArrayList<>();

    public GraphHider(Graph graph) {
        this.graph = graph;
    }

    public void hide(EdgeCursor edges) {
        for (edges.toFirst(); edges.ok(); edges.next()) {
            hidden.add(edges.edge());
            graph.removeEdge(edges.edge());
        }
    }

    /** Reinserts every hidden edge, in the order they were hidden. */
    public void unhideAll() {
        for (Edge edge : hidden) {
            graph.reinsertEdge(edge);
        }
        hidden.clear();
    }
}
