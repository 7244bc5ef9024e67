package app.layout.tree;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.List;

import app.geom.Insets;
import app.graph.Element2;
import app.table.NodeRealizer;
import app.table.GraphContext;

/**
 * How the table layout reads a table's columns or rows along one axis: the extent of each part
 * (before and after it along the axis, and its header before and after across it), the table's
 * range on that axis (from the bounds), and the measured items.
 */
public abstract class Metrics {
    protected final Rectangle2D.Double bounds;
    protected final Measure measure;
    /** Whether the axis is y, where the insets are read turned: left and right along it, top and bottom across. */
    private final boolean vertical;

    protected Metrics(Rectangle2D.Double bounds, Measure measure, boolean vertical) {
        this.bounds = bounds;
        this.measure = measure;
        this.vertical = vertical;
    }

    /** Where the table begins on this axis. */
    public double getOrigin() {
        return vertical ? bounds.y : bounds.x;
    }

    /** Where the table ends on this axis. */
    public double getLimit() {
        return vertical ? bounds.y + bounds.height : bounds.x + bounds.width;
    }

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
    public Insets extentOf(Object item) {
        // Every item and node handed to these methods must be a TablePart, or the cast throws.
        final TablePart part = (TablePart) item;
        final Insets padding = part.getPadding();
        // A part with nested parts takes its extent straight from its padding.
        if (part.childCount() != 0) {
            return padding;
        }
        // For a part without nested parts, its span takes the place of the room before along the
        // axis, the room after is 0, and the header across keeps the padding. For example, with
        // span 20 and header 5 and 6, widthOf gives 20, heightOf 0, leadOf 5 and trailOf 6.
        return vertical ? new Insets(padding.top, part.getSpan(), padding.bottom, 0) : new Insets(part.getSpan(), padding.left, 0, padding.right);
    }

    /** The room before along the axis. */
    public double widthOf(Insets extent) {
        return vertical ? extent.left : extent.top;
    }

    /** The room after along the axis. */
    public double heightOf(Insets extent) {
        return vertical ? extent.right : extent.bottom;
    }

    /** The header before across the axis. */
    public double leadOf(Insets extent) {
        return vertical ? extent.top : extent.left;
    }

    /** The header after across the axis. */
    public double trailOf(Insets extent) {
        return vertical ? extent.bottom : extent.right;
    }

    /** The room an item takes from the start of its run: its nested padding before and its size. */
    public double startSpanOf(Object item) {
        final Insets nested = nestedOf(item);
        // An item with no entry counts only its own size. With nested room before of 10 and span
        // 30 it takes 40.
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
    public Object anchorAt(double x, double y) {
        // Only the along-axis sides are set, so widthOf gives x, heightOf gives y, and leadOf and
        // trailOf give 0.
        return vertical ? new Insets(0, x, 0, y) : new Insets(x, 0, y, 0);
    }

    /** The node's centre on this axis. */
    public double positionOf(GraphContext context, Element2 node) {
        final NodeRealizer box = NodeResolver.resolve(context, node);
        // The centre is the box's start plus half its size: y 10 and height 40 give 30.
        return vertical ? box.getY() + box.getHeight() / 2 : box.getX() + box.getWidth() / 2;
    }
}
