package app.table.tree;

import java.util.Collection;

import app.layout.tree.Child;
import app.layout.tree.GroupNode;
import app.table.NodeLabel;

/**
 * The label model of the row labels of a table node: the parameter is the row. A label sits at
 * the left end of its row, inside the row or before it, the offset away, centred on the row's
 * height. Rows follow each other down from the table's top inset; nested rows start at the top of
 * their row, moved right by its left padding.
 */
public class ChildLookup extends PartLookup {
    /**
     * With inside true the label sits in the row, offset right of its left side; with inside false
     * its right side sits offset left of the row.
     */
    public ChildLookup(boolean inside, double offset) {
        super(true, inside, offset);
    }

    /** The row of the node's table that the key is, or null. */
    public static Child find(GroupNode node, Object key) {
        // The lookup only uses the places of the parts, so the inside flag and offset make no
        // difference here.
        return (Child) new ChildLookup(false, 0).lookup(node, key);
    }

    /** The row the label of a table node sits at, or null if that row is no longer in the table. */
    public static Child of(NodeLabel label) {
        // A label owned by anything but a group node has no row.
        return label.getOwner() instanceof GroupNode ? find((GroupNode) label.getOwner(), label.getModelParameter()) : null;
    }

    Collection parts(GroupNode node) {
        return node.getGroup().getChildren();
    }

    Collection nested(Object row) {
        return ((Child) row).getChildren();
    }

    double span(Object row) {
        return ((Child) row).getSpan();
    }

    double padding(Object row) {
        // Nested rows move right by the left padding only; their top stays the row's top.
        return ((Child) row).getPadding().left;
    }
}
