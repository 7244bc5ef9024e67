package app.table.tree;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.geom.Extent;
import app.geom.Outline;
import app.geom.Rect2D;
import app.graph.SelectionModel;
import app.layout.tree.Child;
import app.layout.tree.GroupNode;
import app.table.NodeLabel;
import layout.BoundsAccessor;
import layout.GraphNodeBase;

/**
 * The label model of the row labels of a table node: the parameter is the row. A label sits at
 * the left end of its row, inside the row or before it, the offset away, centred on the row's
 * height. Rows follow each other down from the table's top inset; nested rows start at the top of
 * their row, moved right by its left padding.
 */
public class ChildLookup implements GraphNodeBase {
    private final boolean inside;
    private final double offset;

    public ChildLookup(boolean inside, double offset) {
        this.inside = inside;
        this.offset = offset;
    }

    /** The row of the node's table that the key is, or null. */
    public static Child find(GroupNode node, Object key) {
        return places(node).containsKey(key) ? (Child) key : null;
    }

    /** The row the label of a table node sits at, or null if that row is no longer in the table. */
    public static Child of(NodeLabel label) {
        return label.getOwner() instanceof GroupNode ? find((GroupNode) label.getOwner(), label.getModelParameter()) : null;
    }

    /** The left side and the top of each row of the node's table. */
    private static Map places(GroupNode node) {
        Map places = new HashMap();
        place(node.getGroup().getChildren(), node.getX() + node.getLeftSpace(), node.getY() + node.getTopSpace(), places);
        return places;
    }

    private static void place(Collection rows, double x, double top, Map places) {
        for (Iterator it = rows.iterator(); it.hasNext();) {
            Child row = (Child) it.next();
            places.put(row, new double[] {x, top});
            place(row.getChildren(), x + row.getPadding().left, top, places);
            top += row.getSpan();
        }
    }

    /** No row. */
    public Object createDefaultState() {
        return null;
    }

    /** The innermost row of a table node whose height holds the centre of the box, or null. */
    public Object createStateFor(Outline box, BoundsAccessor node) {
        Rect2D r = box.getBounds();
        double y = r.getY() + r.getHeight() / 2;
        Child found = null;
        if (node instanceof GroupNode) {
            for (Iterator it = places((GroupNode) node).entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Child row = (Child) entry.getKey();
                double top = ((double[]) entry.getValue())[1];
                if (y >= top && y <= top + row.getSpan() && (found == null || row.getSpan() < found.getSpan())) {
                    found = row;
                }
            }
        }
        return found;
    }

    /** The box at the start of the row; at the node's upper left corner if the row is not in its table. */
    public Outline extractBoundsFor(Extent size, BoundsAccessor node, Object parameter) {
        double x = node.getX(), top = node.getY(), height = node.getHeight();
        double[] place = node instanceof GroupNode ? (double[]) places((GroupNode) node).get(parameter) : null;
        if (place != null) {
            x = place[0];
            top = place[1];
            height = ((Child) parameter).getSpan();
        }
        double left = inside ? x + offset : x - offset - size.width;
        double y = top + (height - size.height) / 2;
        return new Outline(left, y + size.height, size.width, size.height);
    }

    /** No candidates: the label stays at its row. */
    public SelectionModel createRendererFor(layout.NodeLabel label, BoundsAccessor node) {
        return new SelectionModel();
    }
}
