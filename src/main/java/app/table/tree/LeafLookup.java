package app.table.tree;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.geom.Extent;
import app.geom.Outline;
import app.geom.Rect2D;
import app.graph.SelectionModel;
import app.layout.tree.Leaf;
import app.layout.tree.GroupNode;
import app.table.NodeLabel;
import layout.BoundsAccessor;
import layout.GraphNodeBase;

/**
 * The label model of the column labels of a table node: the parameter is the column. A label sits
 * at the top of its column, inside the column or above it, the offset away, centred on the
 * column's width. Columns follow each other right from the table's left inset; nested columns
 * start at the left of their column, moved down by its top padding.
 */
public class LeafLookup implements GraphNodeBase {
    private final boolean inside;
    private final double offset;

    public LeafLookup(boolean inside, double offset) {
        this.inside = inside;
        this.offset = offset;
    }

    /** The column of the node's table that the key is, or null. */
    public static Leaf find(GroupNode node, Object key) {
        return places(node).containsKey(key) ? (Leaf) key : null;
    }

    /** The column the label of a table node sits at, or null if that column is no longer in the table. */
    public static Leaf of(NodeLabel label) {
        return label.getOwner() instanceof GroupNode ? find((GroupNode) label.getOwner(), label.getModelParameter()) : null;
    }

    /** The left side and the top of each column of the node's table. */
    private static Map places(GroupNode node) {
        Map places = new HashMap();
        place(node.getGroup().getLeaves(), node.getX() + node.getLeftSpace(), node.getY() + node.getTopSpace(), places);
        return places;
    }

    private static void place(Collection columns, double left, double y, Map places) {
        for (Iterator it = columns.iterator(); it.hasNext();) {
            Leaf column = (Leaf) it.next();
            places.put(column, new double[] {left, y});
            place(column.getChildren(), left, y + column.getPadding().top, places);
            left += column.getSpan();
        }
    }

    /** No column. */
    public Object createDefaultState() {
        return null;
    }

    /** The innermost column of a table node whose width holds the centre of the box, or null. */
    public Object createStateFor(Outline box, BoundsAccessor node) {
        Rect2D r = box.getBounds();
        double x = r.getX() + r.getWidth() / 2;
        Leaf found = null;
        if (node instanceof GroupNode) {
            for (Iterator it = places((GroupNode) node).entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Leaf column = (Leaf) entry.getKey();
                double left = ((double[]) entry.getValue())[0];
                if (x >= left && x <= left + column.getSpan() && (found == null || column.getSpan() < found.getSpan())) {
                    found = column;
                }
            }
        }
        return found;
    }

    /** The box at the top of the column; at the node's upper left corner if the column is not in its table. */
    public Outline extractBoundsFor(Extent size, BoundsAccessor node, Object parameter) {
        double left = node.getX(), y = node.getY(), width = node.getWidth();
        double[] place = node instanceof GroupNode ? (double[]) places((GroupNode) node).get(parameter) : null;
        if (place != null) {
            left = place[0];
            y = place[1];
            width = ((Leaf) parameter).getSpan();
        }
        double top = inside ? y + offset : y - offset - size.height;
        double x = left + (width - size.width) / 2;
        return new Outline(x, top + size.height, size.width, size.height);
    }

    /** No candidates: the label stays at its column. */
    public SelectionModel createRendererFor(layout.NodeLabel label, BoundsAccessor node) {
        return new SelectionModel();
    }
}
