package app.layout.tree;

import java.util.Comparator;

import app.graph.Element2;
import app.table.Bounds;
import app.table.GraphContext;

/** Orders the nodes in a table by their centre x, the axis the columns are placed on. */
public class ChildComparator implements Comparator {
    private final GraphContext context;

    public ChildComparator(TreeLayouter layouter, GraphContext context) {
        this.context = context;
    }

    public int compare(Object a, Object b) {
        return Double.compare(centerX((Element2) a), centerX((Element2) b));
    }

    private double centerX(Element2 node) {
        final Bounds bounds = TreeLayouter.lookupNode(context, node);
        return bounds.getX() + bounds.getWidth() / 2;
    }
}
