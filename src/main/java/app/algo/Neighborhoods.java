package app.algo;

import java.util.HashSet;
import java.util.Set;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.util.Filter;

/**
 * Breadth-first layers around start nodes: layer 0 holds the start nodes, layer i the nodes first
 * reached over i edges. Only nodes the filter accepts join a layer.
 */
public class Neighborhoods {
    /** Follows out-edges (to successors). */
    public static final byte OUT = 1;

    /** Follows in-edges (to predecessors). */
    public static final byte IN = 2;

    private Neighborhoods() {
    }

    /**
     * At most maxLayers layers; with inOnly the layers follow in-edges only, else edges in both
     * directions.
     */
    public static NodeList[] getLayers(Graph graph, NodeList start, boolean inOnly, Filter filter, int maxLayers) {
        // inOnly selects IN alone; otherwise both bits are set, so the layers follow every edge
        // whatever its direction.
        return getLayers(graph, start, inOnly ? IN : (byte) (IN | OUT), filter, maxLayers);
    }

    /** At most maxLayers layers, following the edges of the directions set in mode (OUT, IN). */
    public static NodeList[] getLayers(Graph graph, NodeList start, byte mode, Filter filter, int maxLayers) {
        java.util.List layers = new java.util.ArrayList();
        // One set across all layers, so a node joins only the first layer that reaches it and is
        // never revisited.
        Set seen = new HashSet();
        NodeList layer = new NodeList();
        for (NodeCursor nc = start.nodes(); nc.ok(); nc.next()) {
            // Layer 0 takes the start nodes without the filter; a node listed twice in start is
            // kept once.
            if (seen.add(nc.node())) {
                layer.add(nc.node());
            }
        }
        // An empty start or a maxLayers of 0 or less gives an empty array. At the limit, the layer
        // just built is dropped.
        while (!layer.isEmpty() && layers.size() < maxLayers) {
            layers.add(layer);
            NodeList next = new NodeList();
            for (NodeCursor nc = layer.nodes(); nc.ok(); nc.next()) {
                Element2 node = nc.node();
                // IN with OUT gives all edges, IN alone gives in-edges, and any other mode,
                // including 0, gives out-edges.
                EdgeCursor ec = (mode & IN) != 0 ? ((mode & OUT) != 0 ? node.edges() : node.inEdges()) : node.outEdges();
                for (; ec.ok(); ec.next()) {
                    Edge edge = ec.edge();
                    Element2 other = edge.opposite(node);
                    // The filter runs before seen.add, so a rejected node stays unmarked.
                    if (filter.accept(other) && seen.add(other)) {
                        next.add(other);
                    }
                }
            }
            layer = next;
        }
        return (NodeList[]) layers.toArray(new NodeList[layers.size()]);
    }
}
