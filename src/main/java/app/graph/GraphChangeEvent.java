package app.graph;

/** A change of a graph: its type, the graph and the element concerned. */
public class GraphChangeEvent {
    /**
     * Type codes are read through getType(). The data is the node or edge concerned, and null for
     * PRE_EVENT and POST_EVENT.
     */
    public static final int NODE_CREATION = 0;
    public static final int EDGE_CREATION = 1;
    public static final int PRE_NODE_REMOVAL = 2;
    public static final int POST_NODE_REMOVAL = 3;
    public static final int PRE_EDGE_REMOVAL = 4;
    public static final int POST_EDGE_REMOVAL = 5;
    public static final int NODE_REINSERTION = 6;
    public static final int EDGE_REINSERTION = 7;
    public static final int PRE_EDGE_CHANGE = 8;
    public static final int POST_EDGE_CHANGE = 9;
    /** Nodes moved into the graph from another one; the data is a {@link NodeList}. */
    public static final int NODES_MOVED = 11;
    /**
     * PRE_EVENT and POST_EVENT bracket a batch of changes, fired by firePreEvent and
     * firePostEvent.
     */
    public static final int PRE_EVENT = 12;
    public static final int POST_EVENT = 13;

    private final Graph graph;
    private final int type;
    private final Object data;

    public GraphChangeEvent(Graph graph, int type, Object data) {
        this.graph = graph;
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Graph getGraph() {
        return graph;
    }
}
