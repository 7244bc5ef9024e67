/*
 * Copies a marked subgraph through a copy factory: first each node the node provider marks, then
 * each marked edge whose two ends were both copied. The factory is called before any copy and with
 * maps from each copied node and edge to its copy.
 */
package app.layout;

import java.util.HashMap;
import java.util.Map;

import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeCursor;
import util.GraphCopyFactory;

/**
 * Copies the nodes a provider marks, and the marked edges between copied nodes, from one graph into
 * another through a copy factory.
 */
public class GraphCopier {
    private final GraphCopyFactory factory;

    public GraphCopier(GraphCopyFactory factory) {
        this.factory = factory;
    }

    public void copy(Graph source, DataProvider nodeProvider, DataProvider edgeProvider, Graph target) {
        Map nodeMap = new HashMap();
        Map edgeMap = new HashMap();
        factory.preCopyGraphData(source, target);
        for (NodeCursor nc = source.nodes(); nc.ok(); nc.next()) {
            if (nodeProvider.getBool(nc.node())) {
                nodeMap.put(nc.node(), factory.copyNode(target, nc.node()));
            }
        }
        for (EdgeCursor ec = source.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            // Null for an end node that was not copied.
            Element2 s = (Element2) nodeMap.get(edge.source());
            Element2 t = (Element2) nodeMap.get(edge.target());
            // The edge provider is asked only when both ends were copied, so edges with an
            // uncopied end never reach it.
            if (s != null && t != null && edgeProvider.getBool(edge)) {
                edgeMap.put(edge, factory.copyEdge(target, s, t, edge));
            }
        }
        factory.postCopyGraphData(source, target, nodeMap, edgeMap);
    }
}
