package app.table.tree;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.geom.Extent;
import app.geom.Outline;
import app.geom.Rect2D;
import app.graph.CellList;
import app.layout.tree.GroupNode;
import layout.BoundsAccessor;
import layout.NodeLabelModel;

/**
 * The label model of the row labels or the column labels of a table node: the parameter is the
 * row or column. A label sits at the start of its part (the left end of a row, the top of a
 * column), inside the part or before it, the offset away, centred on the part's span. Parts follow
 * each other from the table's inset; nested parts start where their part starts, moved across by
 * its padding.
 */
abstract class PartLookup implements NodeLabelModel {
    private final boolean rows;
    private final boolean inside;
    private final double offset;

    /**
     * rows picks the axis the parts are stacked along: true stacks rows downward, false stacks
     * columns to the right.
     */
    PartLookup(boolean rows, boolean inside, double offset) {
        this.rows = rows;
        this.inside = inside;
        this.offset = offset;
    }

    /** The top-level parts of the node's table. */
    abstract Collection parts(GroupNode node);

    abstract Collection nested(Object part);

    abstract double span(Object part);

    /** The padding before the nested parts: a row's left padding, a column's top padding. */
    abstract double padding(Object part);

    /** The part of the node's table that the key is, or null. */
    Object lookup(GroupNode node, Object key) {
        // The key counts only if it is in the table tree now, so a part removed since the label
        // was placed gives null. HashMap keys decide this by equals and hashCode.
        return places(node).containsKey(key) ? key : null;
    }

    /** The left side and the top of each part of the node's table. */
    private Map places(GroupNode node) {
        Map places = new HashMap();
        // The first part starts at the node's corner, moved in by its left and top space.
        place(parts(node), node.getX() + node.getLeftSpace(), node.getY() + node.getTopSpace(), places);
        return places;
    }

    /**
     * Depth first. Each part is recorded before its nested parts, and the nested parts start at
     * that part's own start. Rows of span 20 and 30 from top 10 start at 10 and 30.
     */
    private void place(Collection parts, double left, double top, Map places) {
        for (Iterator it = parts.iterator(); it.hasNext();) {
            Object part = it.next();
            places.put(part, new double[] {left, top});
            // Nested parts never move the next sibling along; only the part's own span does.
            if (rows) {
                place(nested(part), left + padding(part), top, places);
                top += span(part);
            } else {
                place(nested(part), left, top + padding(part), places);
                left += span(part);
            }
        }
    }

    /** No part. */
    public Object createDefaultState() {
        return null;
    }

    /** The innermost part of a table node whose span holds the centre of the box, or null. */
    public Object createStateFor(Outline box, BoundsAccessor node) {
        Rect2D r = box.getBounds();
        // Only the box's centre along the stacking axis counts: y for rows, x for columns.
        double centre = rows ? r.getY() + r.getHeight() / 2 : r.getX() + r.getWidth() / 2;
        Object found = null;
        if (node instanceof GroupNode) {
            for (Iterator it = places((GroupNode) node).entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Object part = entry.getKey();
                double start = ((double[]) entry.getValue())[rows ? 1 : 0];
                // Both ends count as inside. Of the parts holding the centre, the smallest span
                // wins, so a narrower nested part beats its parent. On equal spans, the part the
                // HashMap yields first is kept.
                if (centre >= start && centre <= start + span(part) && (found == null || span(part) < span(found))) {
                    found = part;
                }
            }
        }
        return found;
    }

    /** The box at the start of the part; at the node's upper left corner if the part is not in its table. */
    public Outline extractBoundsFor(Extent size, BoundsAccessor node, Object parameter) {
        // This is the fallback when the part is not in the table: the node's corner, with its
        // whole height or width as the span.
        double x = node.getX(), y = node.getY(), span = rows ? node.getHeight() : node.getWidth();
        double[] place = node instanceof GroupNode ? (double[]) places((GroupNode) node).get(parameter) : null;
        if (place != null) {
            x = place[0];
            y = place[1];
            span = span(parameter);
        }
        if (rows) {
            // With inside true and x 100, offset 5, width 40, x becomes 105. With inside false it
            // becomes 55, so the label's right side ends 5 before the part.
            x = inside ? x + offset : x - offset - size.width;
            // Centres across the span. A span of 30 and a height of 10 move the label down by 10.
            y += (span - size.height) / 2;
        } else {
            x += (span - size.width) / 2;
            y = inside ? y + offset : y - offset - size.height;
        }
        // The outline is given y plus the label height, the box's lower edge, not the top computed
        // above.
        return new Outline(x, y + size.height, size.width, size.height);
    }

    /** No candidates: the label stays at its part. */
    public CellList createRendererFor(layout.NodeLabel label, BoundsAccessor node) {
        // An empty list offers no other positions.
        return new CellList();
    }
}
