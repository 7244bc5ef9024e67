package app.layout.router;

/** The routing defaults of the edges: which edges, the distance kept from nodes, and the grid. */
public class EdgeRouteSettings {
    private Object selectionKey;
    /**
     * Both defaults match PatternPathConfig's, but RoutingSettings reads the distance and the grid
     * from here, not from its router config.
     */
    private double minimumDistance = 10;
    private boolean gridRoutingEnabled;
    private double gridSpacing = 10;

    /** The key of the edge marks that say which edges to route; without marks all are routed. */
    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    Object getSelectionKey() {
        return selectionKey;
    }

    public void setMinimumDistance(double minimumDistance) {
        this.minimumDistance = minimumDistance;
    }

    double getMinimumDistance() {
        return minimumDistance;
    }

    /** With grid routing the channels that routes run in lie on the grid. */
    public void setGridRoutingEnabled(boolean gridRoutingEnabled) {
        this.gridRoutingEnabled = gridRoutingEnabled;
    }

    boolean isGridRoutingEnabled() {
        return gridRoutingEnabled;
    }

    /**
     * Should be positive when grid routing is on, because snap divides coordinates by it.
     */
    public void setGridSpacing(double gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    double getGridSpacing() {
        return gridSpacing;
    }
}
