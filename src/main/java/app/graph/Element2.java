package app.graph;

import java.util.ArrayList;
import java.util.List;

/** A node of a {@link Graph}. Equality is identity. */
public class Element2 implements b.i.j {
    Graph graph;
    int index;
    /**
     * Adjacency lists in link order; a self-loop is in both out and in.
     */
    final List out = new ArrayList();
    final List in = new ArrayList();

    protected Element2(Graph graph) {
        this.graph = graph;
    }

    /** The graph the node is in, or null while it is removed. */
    public Graph getGraph() {
        return graph;
    }

    /** The position of the node in its graph's node sequence. */
    public int index() {
        // Changes when an earlier node leaves the graph.
        return index;
    }

    public int getIndex() {
        return index;
    }

    /** Number of edge ends at this node; a self-loop counts twice. */
    public int degree() {
        // Example: one self-loop and one outgoing edge give degree 3.
        return out.size() + in.size();
    }

    public int size() {
        return degree();
    }

    /** The outgoing edges, then the incoming ones. */
    public EdgeCursor edges() {
        // Copied into a new list; removeNode relies on this when it removes edges during the walk.
        List all = new ArrayList(out);
        all.addAll(in);
        return new ArrayCursor.Edges(all);
    }

    public EdgeCursor inEdges() {
        return new ArrayCursor.Edges(in);
    }

    public EdgeCursor outEdges() {
        return new ArrayCursor.Edges(out);
    }

    public Edge firstOutEdge() {
        return out.isEmpty() ? null : (Edge) out.get(0);
    }

    public String toString() {
        return "node " + index;
    }
}
