package app.layout.tree;

import app.table.Bounds;

/**
 * The realizer of a table node. The free space on each side is the table's inset there. A pending
 * node waits for the table layout.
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
        return group.getSize().left;
    }

    public double getRightSpace() {
        return group.getSize().right;
    }

    public double getTopSpace() {
        return group.getSize().top;
    }

    public double getBottomSpace() {
        return group.getSize().bottom;
    }

    // i: the table under the name the select-all action uses
    public Group getGroup() {
        return group;
    }
}
