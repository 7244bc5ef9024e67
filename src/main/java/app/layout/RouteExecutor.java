/*
 * Copies a chosen part of one graph into another through a copy factory. The order is fixed: the
 * factory's pre-copy hook, then every listed node, then every listed edge whose two ends were
 * copied. Last comes the post-copy hook, which gets the maps from originals to copies.
 */
package app.layout;

import java.util.HashMap;
import java.util.Map;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.NodeList;
import app.graph.NodeCursor;
import util.GraphCopyFactory;

/**
 * Copies listed nodes, and the listed edges between them, from one graph into another through a
 * copy factory.
 */
public class RouteExecutor {
    private final GraphCopyFactory factory;

    public RouteExecutor(GraphCopyFactory factory) {
        this.factory = factory;
    }

    public void run(Graph source, NodeList nodes, EdgeList edges, Graph target) {
        Map nodeMap = new HashMap();
        Map edgeMap = new HashMap();
        factory.preCopyGraphData(source, target);
        for (NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
            nodeMap.put(nc.node(), factory.copyNode(target, nc.node()));
        }
        for (EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            Element2 s = (Element2) nodeMap.get(edge.source());
            Element2 t = (Element2) nodeMap.get(edge.target());
            // An edge is copied only when both its ends are among the listed nodes; any other edge
            // is skipped and left out of the edge map.
            if (s != null && t != null) {
                edgeMap.put(edge, factory.copyEdge(target, s, t, edge));
            }
        }
        factory.postCopyGraphData(source, target, nodeMap, edgeMap);
    }
}
