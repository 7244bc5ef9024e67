package app.layout.tree;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.List;

import app.geom.Insets;
import app.graph.Element2;
import app.table.GraphContext;

/**
 * How the table layout reads a table's columns or rows along one axis: the extent of each part
 * (before and after it along the axis, and its header before and after across it), the table's
 * range on that axis (from the bounds), and the measured items.
 */
public abstract class Metrics {
    protected final Rectangle2D.Double bounds;
    protected final Measure measure;

    protected Metrics(Rectangle2D.Double bounds, Measure measure) {
        this.bounds = bounds;
        this.measure = measure;
    }

    /** Where the table begins on this axis. */
    public abstract double getOrigin();

    /** Where the table ends on this axis. */
    public abstract double getLimit();

    /** The innermost parts, in order. */
    public List getItems() {
        return measure.items;
    }

    /** The padding an item gets from the parts around it, or null if it was not measured. */
    public Insets nestedOf(Object item) {
        return (Insets) measure.positions.get(item);
    }

    /**
     * A part's extent: a part with nested ones has its padding; one without fills its whole
     * size before and keeps only its header.
     */
    public abstract Insets extentOf(Object item);

    /** The room before along the axis. */
    public abstract double widthOf(Insets extent);

    /** The room after along the axis. */
    public abstract double heightOf(Insets extent);

    /** The header before across the axis. */
    public abstract double leadOf(Insets extent);

    /** The header after across the axis. */
    public abstract double trailOf(Insets extent);

    /** The room an item takes from the start of its run: its nested padding before and its size. */
    public double startSpanOf(Object item) {
        final Insets nested = nestedOf(item);
        return (nested == null ? 0 : widthOf(nested)) + endSpanOf(item);
    }

    /** The item's own size along the axis. */
    public double endSpanOf(Object item) {
        return ((TablePart) item).getSpan();
    }

    public int childCount(Object node) {
        return ((TablePart) node).childCount();
    }

    public Collection childrenOf(Object node) {
        return ((TablePart) node).getChildren();
    }

    /** The padding of an item anchored x before and y after. */
    public abstract Object anchorAt(double x, double y);

    /** The node's centre on this axis. */
    public abstract double positionOf(GraphContext context, Element2 node);
}
