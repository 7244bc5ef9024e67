package app.layout;

import app.graph.Element2;

/** The centres and sizes of nodes, by the node's index in an array of nodes. */
public class OrganicLayout {
    double[] centerX;
    double[] centerY;
    double[] widths;
    double[] heights;

    /** Reads the boxes of the nodes from the graph. */
    public OrganicLayout(LayoutGraph graph, Element2[] nodes) {
        // All four arrays share the nodes' length and order: entry i belongs to nodes[i].
        centerX = new double[nodes.length];
        centerY = new double[nodes.length];
        widths = new double[nodes.length];
        heights = new double[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            // Centres, not corners: a node's left edge is centerX[i] - widths[i] / 2.
            centerX[i] = graph.getCenterX(nodes[i]);
            centerY[i] = graph.getCenterY(nodes[i]);
            widths[i] = graph.getWidth(nodes[i]);
            heights[i] = graph.getHeight(nodes[i]);
        }
    }
}
