package app.table;

/**
 * A tool that works on a view graph: it is attached to the graph, and its update hook brings what
 * it derives from the graph up to date.
 */
public abstract class AbstractTool {
    /**
     * Null until the tool is attached.
     */
    private GraphContext graph;

    /** Where the tool puts the nodes and edges it hands to a second graph, if it has one. */
    GraphMapper mapper;

    /** The graph the tool is attached to. */
    public GraphContext getGraph() {
        return graph;
    }

    /** Attaches the tool to the graph. */
    void attach(EditSession g) {
        // The session is kept as the tool's graph context.
        graph = g;
    }

    void onAttach(GraphContext g) {
        // The context must be an EditSession, or the cast throws.
        attach((EditSession) g);
    }

    /** Hook: brings the tool's result up to date with its selection. */
    protected void updateNeighborhood() {
        // By default the update only calls layoutEdges, so a subclass can override either hook.
        layoutEdges();
    }

    /** Hook under the other name; does nothing here. */
    protected void layoutEdges() {
    }
}
