package app.layout.tree;

import java.util.Comparator;

import app.graph.Element2;
import app.table.Bounds;
import app.table.GraphContext;

/** Orders the nodes in a table by their centre y, the axis the rows are placed on. */
public class OffsetComparator implements Comparator {
    private final GraphContext context;

    public OffsetComparator(TreeLayouter layouter, GraphContext context) {
        this.context = context;
    }

    public int compare(Object a, Object b) {
        return Double.compare(centerY((Element2) a), centerY((Element2) b));
    }

    private double centerY(Element2 node) {
        final Bounds bounds = TreeLayouter.lookupNode(context, node);
        return bounds.getY() + bounds.getHeight() / 2;
    }
}
