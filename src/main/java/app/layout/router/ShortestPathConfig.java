package app.layout.router;

import layout.RouterConfig;

/**
 * The shortest path finder: of the routes that cross no node it takes the shortest, a crossing of
 * another route counting as that much extra length.
 */
public class ShortestPathConfig extends RouterConfig {
    /** The price of a crossed node: more than any route's length. */
    private static final double BLOCKED = 1e9;

    private int minimumDistance = 10;
    private boolean gridRoutingEnabled;
    private int gridSpacing = 10;
    private double crossingCost = 5;

    public int getMinimumDistance() {
        return minimumDistance;
    }

    public void setMinimumDistance(int minimumDistance) {
        this.minimumDistance = minimumDistance;
    }

    public boolean isGridRoutingEnabled() {
        return gridRoutingEnabled;
    }

    public void setGridRoutingEnabled(boolean gridRoutingEnabled) {
        this.gridRoutingEnabled = gridRoutingEnabled;
    }

    public int getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public void setCrossingCost(double crossingCost) {
        this.crossingCost = crossingCost;
    }

    /**
     * Bends are free here. For example, length 120 with 2 crossed routes at 5 each gives 130; each
     * crossed node adds 1e9.
     */
    public double cost(double length, int bends, int nodeCrossings, int edgeCrossings) {
        return length + crossingCost * edgeCrossings + BLOCKED * nodeCrossings;
    }
}
