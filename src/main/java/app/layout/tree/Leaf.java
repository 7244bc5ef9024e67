package app.layout.tree;

import java.util.Collection;

import app.geom.Insets;

/**
 * A column of a table: its width (set as the offset) and its nested columns; the top and bottom
 * padding are what it adds around them.
 */
public class Leaf extends TablePart implements CompositeList {
    public Leaf(double width, Insets padding) {
        super(width, padding);
    }

    public int leafCount() {
        // Every child of a column counts as a nested column, so the children inherited from
        // TablePart must all be Leaf instances for leaf(int).
        return childCount();
    }

    public Leaf leaf(int index) {
        return (Leaf) children.get(index);
    }

    public Leaf getLeaf(int index) {
        return leaf(index);
    }

    public Collection subLeaves() {
        return getChildren();
    }
}
