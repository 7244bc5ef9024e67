package app.layout.tree;

import app.table.NodeRealizer;
import app.table.NodeLabel;
import app.table.tree.ChildLookup;
import app.table.tree.LeafLookup;

/**
 * The realizer of a table node. The free space on each side is the table's inset there; as for
 * the columns and rows, the insets top and bottom lie left and right of the columns, the insets
 * left and right above and below the rows. A pending node waits for the table layout.
 */
public class GroupNode extends NodeRealizer {
    private final Group group;
    private boolean pending;

    public GroupNode(Group group) {
        this.group = group;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * The sides are turned a quarter: left and right space come from the top and bottom insets,
     * top and bottom space from left and right. Change all four together.
     */
    public double getLeftSpace() {
        return group.getSize().top;
    }

    public double getRightSpace() {
        return group.getSize().bottom;
    }

    public double getTopSpace() {
        return group.getSize().left;
    }

    public double getBottomSpace() {
        return group.getSize().right;
    }

    public Group getGroup() {
        return group;
    }

    public Group getMembers() {
        return getGroup();
    }

    public NodeLabel get(int index) {
        return getLabel(index);
    }

    public NodeLabel createNodeLabel() {
        // New labels start with empty text and are not added to this realizer until register is
        // called.
        return new NodeLabel("");
    }

    public void register(NodeLabel label) {
        addLabel(label);
    }

    /** Puts the label at the start of the row: inside it or, if not, before it, the offset away. */
    public void attach(NodeLabel label, Child row, boolean inside, double offset) {
        label.setModel(new ChildLookup(inside, offset), row);
    }

    /** Puts the label at the top of the column: inside it or, if not, above it, the offset away. */
    public void attach(NodeLabel label, Leaf column, boolean inside, double offset) {
        label.setModel(new LeafLookup(inside, offset), column);
    }
}
