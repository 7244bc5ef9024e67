package app.table;

/**
 * Which items a hit test may return, for nodes, edges, labels and ports in turn: 1 only shown
 * ones, -1 shown or hidden.
 */
public class HitTestOptions {
    private final GraphContext graph;
    private final int nodes;
    private final int edges;
    private final int labels;
    private final int ports;

    /**
     * Any value other than -1 acts like 1: only shown items pass.
     */
    public HitTestOptions(GraphContext graph, int nodes, int edges, int labels, int ports) {
        this.graph = graph;
        this.nodes = nodes;
        this.edges = edges;
        this.labels = labels;
        this.ports = ports;
    }

    /** Whether the item may be returned: it is shown, with what it belongs to, or hidden ones count. */
    public boolean accepts(Object item) {
        if (item instanceof app.graph.Element2) {
            return nodes == -1 || graph.getRealizer((app.graph.Element2) item).isVisible();
        }
        if (item instanceof app.graph.Edge) {
            return edges == -1 || graph.getRealizer((app.graph.Edge) item).isVisible();
        }
        if (item instanceof NodeLabel) {
            // A label passes only when both it and its owner are shown.
            return labels == -1 || ((NodeLabel) item).isVisible() && ((NodeLabel) item).getOwner().isVisible();
        }
        if (item instanceof EdgeLabel) {
            return labels == -1 || ((EdgeLabel) item).isVisible() && ((EdgeLabel) item).getOwner().isVisible();
        }
        if (item instanceof NodePort) {
            return ports == -1 || ((NodePort) item).owner().isVisible();
        }
        if (item instanceof Port) {
            return ports == -1 || ((Port) item).owner.isVisible();
        }
        if (item instanceof Bend) {
            // Bends follow the edge setting, but their visibility is taken from the bend's node.
            return edges == -1 || ((Bend) item).getNode().isVisible();
        }
        // Items of any other kind always pass.
        return true;
    }
}
