package app.table;

/** The undo session of a view graph: the owner of the realizer undo actions. */
class Session {
    private final GraphContext graph;

    Session(GraphContext graph) {
        this.graph = graph;
    }

    /**
     * A static accessor, so callers read the graph without an instance method.
     */
    static GraphContext getGraph(Session session) {
        return session.graph;
    }
}
