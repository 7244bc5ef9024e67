package app.layout.tree;

import java.awt.geom.Rectangle2D;

import app.geom.Insets;
import app.graph.Element2;
import app.table.Bounds;
import app.table.GraphContext;

/**
 * The metrics of a table's columns ({@link Leaf}) along x: a column's padding top and bottom
 * lie before and after it, left and right are its header before and after.
 */
public class HorizontalMetrics extends Metrics {
    public HorizontalMetrics(Rectangle2D.Double bounds, Measure measure) {
        super(bounds, measure);
    }

    public double getOrigin() {
        return bounds.x;
    }

    public double getLimit() {
        return bounds.x + bounds.width;
    }

    public Insets extentOf(Object item) {
        final Leaf leaf = (Leaf) item;
        final Insets padding = leaf.getPadding();
        if (leaf.childCount() == 0) {
            return new Insets(leaf.getSpan(), padding.left, 0, padding.right);
        }
        return padding;
    }

    public double widthOf(Insets extent) {
        return extent.top;
    }

    public double heightOf(Insets extent) {
        return extent.bottom;
    }

    public double leadOf(Insets extent) {
        return extent.left;
    }

    public double trailOf(Insets extent) {
        return extent.right;
    }

    public Object anchorAt(double x, double y) {
        return new Insets(x, 0, y, 0);
    }

    public double positionOf(GraphContext context, Element2 node) {
        final Bounds bounds = NodeResolver.resolve(context, node);
        return bounds.getX() + bounds.getWidth() / 2;
    }
}
