package app.table;

import java.util.Map;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;

/**
 * The copy factory used when no other is given: it makes a plain node or a plain edge copy in the
 * target graph, creates a plain graph, and its data hooks do nothing.
 */
class NoOpDelegate implements b.j.aU, b.support.CopyFactory {
    NoOpDelegate() {
    }

    /**
     * The source node is ignored: the copy is always a fresh node of the target graph.
     */
    public Element2 copyNode(Graph targetGraph, Element2 node) {
        return targetGraph.createNode();
    }

    /**
     * The copy is made by the edge itself, between the copied end nodes.
     */
    public Edge copyEdge(Graph targetGraph, Element2 source, Element2 target, Edge edge) {
        return edge.createChild(targetGraph, source, target);
    }

    public Graph createGraph() {
        return new Graph();
    }

    public void preCopyGraphData(Graph sourceGraph, Graph targetGraph) {
    }

    public void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
    }
}
