package app.table.tree;

import java.util.Collection;

import app.layout.tree.GroupNode;
import app.layout.tree.Leaf;
import app.table.NodeLabel;

/**
 * The label model of the column labels of a table node: the parameter is the column. A label sits
 * at the top of its column, inside the column or above it, the offset away, centred on the
 * column's width. Columns follow each other right from the table's left inset; nested columns
 * start at the left of their column, moved down by its top padding.
 */
public class LeafLookup extends PartLookup {
    /**
     * With inside true the label sits in the column, offset below its top; with inside false its
     * bottom sits offset above the column.
     */
    public LeafLookup(boolean inside, double offset) {
        super(false, inside, offset);
    }

    /** The column of the node's table that the key is, or null. */
    public static Leaf find(GroupNode node, Object key) {
        // The lookup only uses the places of the parts, so the inside flag and offset make no
        // difference here.
        return (Leaf) new LeafLookup(false, 0).lookup(node, key);
    }

    /** The column the label of a table node sits at, or null if that column is no longer in the table. */
    public static Leaf of(NodeLabel label) {
        // A label owned by anything but a group node has no column.
        return label.getOwner() instanceof GroupNode ? find((GroupNode) label.getOwner(), label.getModelParameter()) : null;
    }

    Collection parts(GroupNode node) {
        return node.getGroup().getLeaves();
    }

    Collection nested(Object column) {
        return ((Leaf) column).getChildren();
    }

    double span(Object column) {
        return ((Leaf) column).getSpan();
    }

    double padding(Object column) {
        // Nested columns move down by the top padding only; their left side stays the column's
        // left side.
        return ((Leaf) column).getPadding().top;
    }
}
