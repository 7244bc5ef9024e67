package app.table;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.graph.Edge;
import app.graph.Element2;
import app.layout.LayoutGraph;

/**
 * Maps the nodes and edges of a view graph to their copies in a second graph, and back. The
 * second graph is filled with copies of given nodes and edges.
 */
public class GraphMapper {
    final EditSession graph;
    final EditSession secondaryGraph;
    final EditSession display;
    private final Map nodes = new HashMap();
    private final Map nodesBack = new HashMap();
    private final Map edges = new HashMap();
    private final Map edgesBack = new HashMap();

    GraphMapper(GraphContext graph, LayoutGraph model, GraphContext secondaryGraph) {
        this.graph = (EditSession) graph;
        this.secondaryGraph = (EditSession) secondaryGraph;
        this.display = this.secondaryGraph;
    }

    /** The copy of the node, or null. */
    public Element2 mapNode(Element2 node) {
        return (Element2) nodes.get(node);
    }

    /** The node the copy stands for, or null. */
    public Element2 mapNodeBack(Element2 copy) {
        return (Element2) nodesBack.get(copy);
    }

    public Edge mapEdge(Edge edge) {
        return (Edge) edges.get(edge);
    }

    public Edge mapEdgeBack(Edge copy) {
        return (Edge) edgesBack.get(copy);
    }

    public Element2 inNode(Element2 node) {
        return mapNode(node);
    }

    public Element2 outNode(Element2 copy) {
        return mapNodeBack(copy);
    }

    public Edge inEdge(Edge edge) {
        return mapEdge(edge);
    }

    public Edge outEdge(Edge copy) {
        return mapEdgeBack(copy);
    }

    void put(Element2 node, Element2 copy) {
        nodes.put(node, copy);
        nodesBack.put(copy, node);
    }

    void put(Edge edge, Edge copy) {
        edges.put(edge, copy);
        edgesBack.put(copy, edge);
    }

    /** Forgets all mappings. */
    public void reset() {
        nodes.clear();
        nodesBack.clear();
        edges.clear();
        edgesBack.clear();
    }

    /**
     * Makes the second graph hold copies of the nodes and of those edges whose both ends are among
     * them, and nothing else.
     */
    public void createSubgraph(Set nodeSet, Set edgeSet) {
        Router copier = new Router(this);
        copier.preCopyGraphData(graph, secondaryGraph);
        for (Iterator it = nodeSet.iterator(); it.hasNext();) {
            copier.copyNode(secondaryGraph, (Element2) it.next());
        }
        for (Iterator it = edgeSet.iterator(); it.hasNext();) {
            Edge edge = (Edge) it.next();
            if (nodes.containsKey(edge.source()) && nodes.containsKey(edge.target())) {
                copier.copyEdge(secondaryGraph, mapNode(edge.source()), mapNode(edge.target()), edge);
            }
        }
        secondaryGraph.updateViews();
    }

    public void addAll(Set nodeSet, Set edgeSet) {
        createSubgraph(nodeSet, edgeSet);
    }
}
