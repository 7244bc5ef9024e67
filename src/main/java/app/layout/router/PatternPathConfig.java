/*
 * Holds the weights of a route price and computes that price in cost as a weighted sum of bends,
 * node crossings and edge crossings plus a fixed base. The distance and grid settings are stored
 * and returned here but do not enter cost.
 */
package app.layout.router;

import layout.RouterConfig;

/**
 * The pattern path finder: of the straight, L-shaped and Z-shaped routes it prices bends and
 * crossings; the length only decides between routes of equal price.
 */
public class PatternPathConfig extends RouterConfig {
    private double minimumDistance = 10;
    private boolean gridRoutingEnabled;
    private double gridSpacing = 10;
    /**
     * With the defaults, one node crossing weighs as much as 50 bends or 10 edge crossings, so a
     * route avoids nodes before anything else.
     */
    private double bendCost = 1;
    private double edgeCrossingCost = 5;
    private double nodeCrossingCost = 50;
    /**
     * Starts at 0 and is added to every route alike, so it raises all prices without changing
     * their order.
     */
    private double baseCost;

    public double getMinimumDistance() {
        return minimumDistance;
    }

    public void setMinimumDistance(double minimumDistance) {
        this.minimumDistance = minimumDistance;
    }

    public boolean isGridRoutingEnabled() {
        return gridRoutingEnabled;
    }

    public void setGridRoutingEnabled(boolean gridRoutingEnabled) {
        this.gridRoutingEnabled = gridRoutingEnabled;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(double gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public double getBendCost() {
        return bendCost;
    }

    public void setBendCost(double bendCost) {
        this.bendCost = bendCost;
    }

    public double getEdgeCrossingCost() {
        return edgeCrossingCost;
    }

    public void setEdgeCrossingCost(double edgeCrossingCost) {
        this.edgeCrossingCost = edgeCrossingCost;
    }

    public double getNodeCrossingCost() {
        return nodeCrossingCost;
    }

    public void setNodeCrossingCost(double nodeCrossingCost) {
        this.nodeCrossingCost = nodeCrossingCost;
    }

    /** The price every route has. */
    public void setBaseCost(double baseCost) {
        this.baseCost = baseCost;
    }

    /**
     * The length argument is not part of the sum. For example, with the defaults and a base of 0,
     * a route with 2 bends and 1 edge crossing costs 1*2 + 5*1 = 7, and any route crossing one
     * node costs at least 50.
     */
    public double cost(double length, int bends, int nodeCrossings, int edgeCrossings) {
        return baseCost + bendCost * bends + nodeCrossingCost * nodeCrossings + edgeCrossingCost * edgeCrossings;
    }
}
