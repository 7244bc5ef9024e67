package hierarchy.tree;

import java.util.EventObject;

import app.graph.Graph;

/**
 * A change of a hierarchy. Types: 0 node added, 1 node removed, 3 nodes moved (payload: the
 * nodes), 4 node turned into a folder or a group, 10 and 11 begin and end of a batch.
 */
public class RouterEvent extends EventObject {
    /**
     * One of the type codes listed in the class comment; other values are stored as given.
     */
    private final byte type;
    private final Graph graph;
    private final Object payload;

    /**
     * EventObject rejects a null source with an IllegalArgumentException, so a router must always
     * be passed.
     */
    public RouterEvent(EdgeRouter source, byte type, Graph graph, Object payload) {
        super(source);
        this.type = type;
        this.graph = graph;
        this.payload = payload;
    }

    public byte getType() {
        return type;
    }

    /** The graph the change happened in, or null. */
    public Graph getGraph() {
        return graph;
    }

    /**
     * Its content depends on the type; for type 3 it carries the moved nodes.
     */
    public Object getPayload() {
        return payload;
    }
}
