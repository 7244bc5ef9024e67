package app.layout.force;

import app.layout.LayoutGraph;

/** How much the nodes moved in the last iteration, in units of the preferred edge length. */
public class IterationStats {
    private final LayoutGraph graph;
    private final double totalMovement;
    private final double maxMovement;

    /**
     * @param totalMovement the mean move of the nodes
     * @param maxMovement the largest move of a node
     */
    public IterationStats(LayoutGraph graph, double totalMovement, double maxMovement) {
        this.graph = graph;
        this.totalMovement = totalMovement;
        this.maxMovement = maxMovement;
    }

    /**
     * The graph the iteration ran on.
     */
    public LayoutGraph getGraph() {
        return graph;
    }

    /**
     * The mean move of a node, in preferred edge lengths; getMaxMovement gives the largest single
     * move.
     */
    public double getTotalMovement() {
        return totalMovement;
    }

    public double getMaxMovement() {
        return maxMovement;
    }
}
