package util;

import java.util.Map;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;

/** Makes the graph, nodes and edges of a graph copy. */
public interface GraphCopyFactory {
    Element2 copyNode(Graph targetGraph, Element2 node);

    Edge copyEdge(Graph targetGraph, Element2 source, Element2 target, Edge edge);

    Graph createGraph();

    void preCopyGraphData(Graph sourceGraph, Graph targetGraph);

    /**
     * Unlike the pre-copy hook, which gets only the two graphs, this one also receives the node
     * and edge maps.
     */
    void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap);
}
