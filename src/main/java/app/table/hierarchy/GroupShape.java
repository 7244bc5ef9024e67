package app.table.hierarchy;

import app.geom.Insets;
import app.table.NodeRealizer;
import app.table.ShapeBounds;

/**
 * A node realizer that can show a group node: with group style it draws the group's frame; a
 * closed group is shown as a plain node. Its auto-bounds feature fits it around its children.
 */
public class GroupShape extends ShapeBounds {
    private boolean groupStyle;
    private boolean groupClosed;
    private boolean considerLabels;
    /**
     * Each shape has its own feature, bound to this shape.
     */
    private final AutoBoundsFeature autoBounds = new AutoBoundsFeature(this);

    public GroupShape() {
    }

    public GroupShape(NodeRealizer source) {
        // The base copies any realizer. Group fields come only from another GroupShape; otherwise
        // they keep their defaults: no group style, not closed, labels not considered, auto-bounds
        // on.
        super(source);
        if (source instanceof GroupShape) {
            GroupShape group = (GroupShape) source;
            groupStyle = group.groupStyle;
            groupClosed = group.groupClosed;
            considerLabels = group.considerLabels;
            autoBounds.setEnabled(group.autoBounds.isEnabled());
            // The Insets object is shared with the source, not copied.
            autoBounds.setInsets(group.autoBounds.getInsets());
        }
    }

    public NodeRealizer createCopy(NodeRealizer source) {
        // Copies the given source, not this shape.
        return new GroupShape(source);
    }

    public boolean isGroupStyle() {
        return groupStyle;
    }

    public void setGroupStyle(boolean groupStyle) {
        this.groupStyle = groupStyle;
    }

    public boolean isGroupClosed() {
        return groupClosed;
    }

    public void setGroupClosed(boolean groupClosed) {
        this.groupClosed = groupClosed;
    }

    public boolean isAutoResize() {
        // Auto-resize is the feature's enabled flag, so turning one off turns the other off too.
        return autoBounds.isEnabled();
    }

    public void setAutoResize(boolean autoResize) {
        autoBounds.setEnabled(autoResize);
    }

    public void setBorderInsets(Insets insets) {
        autoBounds.setInsets(insets);
    }

    /** Whether the group's box also holds the labels of its children. */
    public void setConsiderLabels(boolean considerLabels) {
        this.considerLabels = considerLabels;
    }

    public boolean isConsiderLabels() {
        return considerLabels;
    }

    public AutoBoundsFeature getAutoBoundsFeature() {
        return autoBounds;
    }

    public AutoBoundsFeature getTreeNode() {
        // The same feature object as getAutoBoundsFeature.
        return getAutoBoundsFeature();
    }
}
