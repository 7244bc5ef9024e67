package app.graph;

/** An edge of a {@link Graph}, from its source node to its target node. Equality is identity. */
public class Edge implements b.i.i {
    Graph graph;
    int index;
    Element2 source;
    Element2 target;

    /**
     * Creates the edge in the graph. The reference edges and modes would place it in the adjacency
     * lists of its end nodes; this model appends, so they are ignored.
     */
    protected Edge(Graph graph, Element2 source, Edge sourceRef, Element2 target, Edge targetRef, int sourceMode, int targetMode) {
        // graph is set by insertEdge, not here; listeners hear EDGE_CREATION before any subclass
        // constructor body runs.
        this.source = source;
        this.target = target;
        graph.insertEdge(this);
    }

    /** Creates a copy of this edge in another graph, between the given nodes of that graph. */
    public Edge createChild(Graph graph, Element2 source, Element2 target) {
        // The copy is a new edge with its own index and its own creation event in the given graph.
        return new Edge(graph, source, null, target, null, 0, 0);
    }

    /** Called when the edge leaves its graph. */
    protected void onDetach() {
    }

    public Element2 source() {
        return source;
    }

    public Element2 getSource() {
        return source;
    }

    public Element2 target() {
        return target;
    }

    public Element2 getTarget() {
        return target;
    }

    /** The other end of the edge. */
    public Element2 opposite(Element2 node) {
        // For a self-loop this is the node itself; a node at neither end gives the source.
        return node == source ? target : source;
    }

    public boolean isSelfLoop() {
        return source == target;
    }

    public Graph getGraph() {
        return graph;
    }

    public Graph getOwner() {
        return graph;
    }

    /** Whether the edge is still in its graph. */
    public boolean isValid() {
        // Checked against the graph's edge sequence as well, since a removed edge keeps its old
        // index.
        return graph != null && graph.contains(this);
    }

    /**
     * Position in the graph's edge sequence; it drops when an earlier edge is removed.
     */
    public int index() {
        return index;
    }

    public String toString() {
        return "edge " + source + " -> " + target;
    }
}
