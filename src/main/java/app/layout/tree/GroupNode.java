package app.layout.tree;

import app.table.Bounds;

/**
 * The realizer of a table node. The free space on each side is the table's inset there; as for
 * the columns and rows, the insets top and bottom lie left and right of the columns, the insets
 * left and right above and below the rows. A pending node waits for the table layout.
 */
public class GroupNode extends Bounds {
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

    // j: the table model of the node
    public Group getGroup() {
        return group;
    }
}
