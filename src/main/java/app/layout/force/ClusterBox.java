package app.layout.force;

import app.layout.LayoutGraph;
import app.graph.Element2;
import app.graph.NodeList;
import app.geom.Rect2D;
import app.grid.ClusterMetrics;
import app.grid.Margins;

/**
 * Collects the nodes of one cluster and tracks their bounding box, from
 * which the size and center of the cluster, including the insets of its
 * style, are computed.
 */
class ClusterBox {
    /** The style information for the cluster. */
    private final ClusterStyle style;

    /** Nodes that are in the cluster. */
    private final NodeList nodes;

    /** The whole graph whose actual node metrics are needed. */
    private final LayoutGraph graph;

    /** The bounds of the member nodes. */
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    /**
     * Creates an instance to collect the nodes of a cluster.
     * @param  style  the style information for the cluster
     * @param  graph  the graph that holds the node bounds
     */
    ClusterBox(ClusterStyle style, LayoutGraph graph) {
        // Until addNode is called, maxX - minX overflows to negative infinity, and so do the width
        // and the height.
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxY =-Double.MAX_VALUE;

        this.style = style;
        nodes = new NodeList();
        this.graph = graph;
    }

    /**
     * Returns the style information for the cluster.
     * @return  the style information
     */
    public ClusterStyle getStyle() {
        return style;
    }

    /**
     * Returns the nodes added to this cluster.
     * @return  nodes that comprise the cluster
     */
    public NodeList getNodes() {
        return nodes;
    }

    /**
     * Adds the specified node of the graph to the set of nodes known
     * to be in the cluster. This is used to compute the bounding box
     * for the cluster.
     * @param  node  the new graph node to add
     */
    public void addNode(Element2 node) {
        nodes.add(node);
        // Graph bounds are the top-left corner plus the width and the height.
        layout.BoundsAccessor bx = graph.getBounds(node);

        minX = Math.min(minX, bx.getX());
        maxX = Math.max(maxX,
                bx.getX() + bx.getWidth());
        minY = Math.min(minY, bx.getY());
        maxY = Math.max(maxY,
                bx.getY() + bx.getHeight());
    }

    /**
     * Returns the index of the cluster's metrics.
     * @return  the metrics index
     */
    public int getMetricsIndex() {
        return style.getMetrics().getIndex();
    }

    /**
     * Returns the index of the cluster's margins.
     * @return  the margins index
     */
    public int getMarginsIndex() {
        return style.getMargins().getIndex();
    }

    /**
     * Returns the width of the bounding box plus the leading and trailing
     * insets.
     * @return  the width of the cluster
     */
    public double getWidth() {
        ClusterMetrics metrics = style.getMetrics();
        // The width takes its insets from the metrics, while the height takes its insets from the
        // margins.
        return maxX - minX + metrics.getLeadingInset() + metrics.getTrailingInset();
    }

    /**
     * Returns the height of the bounding box plus the top and bottom
     * margins.
     * @return  the height of the cluster
     */
    public double getHeight() {
        Margins cm = style.getMargins();
        return maxY - minY + cm.getTop() + cm.getBottom();
    }

    /**
     * Computes the center x-coordinate of the cluster, insets included.
     * @return  x-coordinate of the item
     */
    public double getX() {
        ClusterMetrics metrics = style.getMetrics();
        // With minX 100, maxX 200, a leading inset of 10 and a trailing inset of 30, the width is
        // 140 and x is 160, not 150. Unequal insets shift the center.
        return minX - metrics.getLeadingInset() + getWidth() / 2.0;
    }

    /**
     * Computes the center y-coordinate of the cluster, margins included.
     * @return  the y-coordinate of the cluster's center
     */
    public double getY() {
        Margins cm = style.getMargins();
        // This matches getX, using the top margin in place of the leading inset.
        return minY - cm.getTop() + getHeight() / 2.0;
    }
} // end of class ClusterBox
