package b.j;

import java.util.Map;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;
import b.i.d;
import b.i.i;
import b.i.j;
import util.GraphCopyFactory;

/**
 * The graph copy factory under its short names: {@code a(d, j)} copies a node, {@code a(d, j, j, i)}
 * an edge, {@code a()} creates the graph, {@code a(d, d)} and {@code a(d, d, Map, Map)} run before and
 * after a copy. Each short name and its {@link GraphCopyFactory} name call each other, so an
 * implementation overrides one of the two.
 */
public interface aU extends GraphCopyFactory {
    /**
     * copyNode calls back here, so an implementation must override one of the pair, or a call
     * recurses until StackOverflowError. The same holds for each pair below.
     */
    default j a(d graph, j node) {
        return copyNode((Graph) graph, (Element2) node);
    }

    default i a(d graph, j source, j target, i edge) {
        return copyEdge((Graph) graph, (Element2) source, (Element2) target, (Edge) edge);
    }

    default d a() {
        return createGraph();
    }

    default void a(d source, d target) {
        preCopyGraphData((Graph) source, (Graph) target);
    }

    default void a(d source, d target, Map nodeMap, Map edgeMap) {
        postCopyGraphData((Graph) source, (Graph) target, nodeMap, edgeMap);
    }

    default Element2 copyNode(Graph targetGraph, Element2 node) {
        // The graph must be a d and the node a j, and the result an Element2, or a
        // ClassCastException is thrown.
        return (Element2) a((d) targetGraph, (j) node);
    }

    default Edge copyEdge(Graph targetGraph, Element2 source, Element2 target, Edge edge) {
        return (Edge) a((d) targetGraph, (j) source, (j) target, (i) edge);
    }

    default Graph createGraph() {
        return (Graph) a();
    }

    default void preCopyGraphData(Graph sourceGraph, Graph targetGraph) {
        a((d) sourceGraph, (d) targetGraph);
    }

    default void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        // The node and edge maps are passed on unchanged.
        a((d) sourceGraph, (d) targetGraph, nodeMap, edgeMap);
    }
}
