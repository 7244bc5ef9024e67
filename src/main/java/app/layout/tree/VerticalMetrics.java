package app.layout.tree;

import java.awt.geom.Rectangle2D;

import app.geom.Insets;
import app.graph.Element2;
import app.table.Bounds;
import app.table.GraphContext;

/**
 * The metrics of a table's rows ({@link Child}) along y: a row's padding left and right lie
 * before and after it, top and bottom are its header before and after.
 */
public class VerticalMetrics extends Metrics {
    public VerticalMetrics(Rectangle2D.Double bounds, Measure measure) {
        super(bounds, measure);
    }

    public double getOrigin() {
        return bounds.y;
    }

    public double getLimit() {
        return bounds.y + bounds.height;
    }

    public Insets extentOf(Object item) {
        final Child child = (Child) item;
        final Insets padding = child.getPadding();
        if (child.childCount() == 0) {
            return new Insets(padding.top, child.getSpan(), padding.bottom, 0);
        }
        return padding;
    }

    public double widthOf(Insets extent) {
        return extent.left;
    }

    public double heightOf(Insets extent) {
        return extent.right;
    }

    public double leadOf(Insets extent) {
        return extent.top;
    }

    public double trailOf(Insets extent) {
        return extent.bottom;
    }

    public Object anchorAt(double x, double y) {
        return new Insets(0, x, 0, y);
    }

    public double positionOf(GraphContext context, Element2 node) {
        final Bounds bounds = NodeResolver.resolve(context, node);
        return bounds.getY() + bounds.getHeight() / 2;
    }
}
