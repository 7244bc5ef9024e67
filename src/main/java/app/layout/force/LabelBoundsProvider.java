package app.layout.force;

import app.graph.DataMap;
import app.graph.Element2;
import app.geom.Extent;

/**
 * Obtains the bounds of a graph node, or from its label, if one is
 * provided.
 */
class LabelBoundsProvider implements BoundsSource {
    /** The nodes to query. */
    private final PartitionedGraph context;

    /** A map(Node, Extent) that specify a label size. */
    private final DataMap labelMap;

    /**
     * Creates a label bounds finder for a set of graph nodes.
     * @param  plane   the source of the node positions and cells
     * @param  labels  the label sizes of specific nodes, or <code>null</code>
     */
    LabelBoundsProvider(PartitionedGraph plane, DataMap labels) {
        context = plane;
        labelMap = labels;
    }

    /**
     * Returns the index of the metrics of the cell that holds the node.
     * @param  node  the node to look up
     * @return  the index for the node
     */
    public int labelIndex(Element2 node) {
        // The node must have a cell in the partition.
        return context.getPartition().getCell(node).getMetrics().getIndex();
    }

    /**
     * Returns the left bound of the node's label, if a label size is given,
     * else the node's left side.
     * @param  node  the node to scan
     * @return  the left bound
     */
    public double getLeftBound(Element2 node) {
        // Without a label map, or without an entry for the node, the node's own bounds are used. A
        // label of width 60 on a node centered at 100 starts at 70, whatever the node's own width.
        Extent box = labelMap == null ? null : (Extent) labelMap.get(node);
        // If there's a label, then might as well use it instead.
        if(box != null)
            return context.getGraph().getCenterX(node)
                    - box.getWidth() / 2.0;
        return context.getGraph().getX(node);
    }

    /**
     * Returns the right bound of the node's label, if a label size is given,
     * else the node's right side.
     * @param  node  the node to scan
     * @return  the right bound
     */
    public double getRightBound(Element2 node) {
        Extent box = labelMap == null ? null : (Extent) labelMap.get(node);
        if(box != null)
            return context.getGraph().getCenterX(node)
                    + box.getWidth() / 2.0;
        // The right side is the left corner plus the width.
        return context.getGraph().getX(node)
                + context.getGraph().getWidth(node);
    }
} // end of class LabelBoundsProvider
