package b.util;

import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.NodeList;
import util.GraphHider;

/** Hides parts of a graph, such as those a filter leaves out, until they are restored. */
public class FilterSession extends GraphHider {
    public FilterSession(Graph graph) {
        super(graph);
    }

    public void hideEdges(EdgeList edges) {
        hide(edges.edges());
    }

    public void hideNodes(NodeList nodes) {
        hide(nodes.nodes());
    }

    public void restore() {
        // This puts back everything hidden through this session, nodes and edges alike.
        unhideAll();
    }
}
