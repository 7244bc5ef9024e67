package util;

import java.util.ArrayList;
import java.util.List;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeCursor;

/** Removes nodes and edges from a graph for a while and puts them back. */
public class GraphHider {
    private final Graph graph;
    private final List<Object> hidden = new ArrayList<>();

    public GraphHider(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public void hide(EdgeCursor edges) {
        for (edges.toFirst(); edges.ok(); edges.next()) {
            hideEdge(edges.edge());
        }
    }

    /** Hides the nodes with their edges. */
    public void hide(NodeCursor nodes) {
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            Element2 node = nodes.node();
            for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
                if (ec.edge().getGraph() == graph) {
                    hideEdge(ec.edge());
                }
            }
            hidden.add(node);
            graph.removeNode(node);
        }
    }

    private void hideEdge(Edge edge) {
        hidden.add(edge);
        graph.removeEdge(edge);
    }

    /** Reinserts every hidden node and edge, the last hidden first. */
    public void unhideAll() {
        for (int i = hidden.size() - 1; i >= 0; i--) {
            Object o = hidden.get(i);
            if (o instanceof Element2) {
                graph.reinsertNode((Element2) o);
            } else {
                graph.reinsertEdge((Edge) o);
            }
        }
        hidden.clear();
    }
}
