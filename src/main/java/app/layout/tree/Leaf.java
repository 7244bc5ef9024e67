package app.layout.tree;

import java.util.Collection;
import java.util.List;

import app.geom.Insets;

/**
 * A column of a table: its width (set as the offset) and its nested columns; the top and bottom
 * padding are what it adds around them.
 */
public class Leaf implements CompositeList {
    private final List children = new Parts();
    private final Insets padding;
    private double width;

    public Leaf(double width, Insets padding) {
        this.width = width;
        this.padding = padding;
    }

    public int childCount() {
        return children.size();
    }

    /** The nested columns, in order; the list can be changed. */
    public Collection getChildren() {
        return children;
    }

    public void setOffset(double width) {
        this.width = width;
    }

    /** The room the column takes across the table: its width. */
    public double getSpan() {
        return width;
    }

    public Insets getPadding() {
        return padding;
    }

    // h: selection and removal of a column, for the delete-selection action
    List place;
    private boolean selected;

    public int leafCount() {
        return childCount();
    }

    public Leaf leaf(int index) {
        return (Leaf) children.get(index);
    }

    public Collection subLeaves() {
        return getChildren();
    }

    /** Whether the column is selected. */
    public boolean isTerminal() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Takes the column out of its table; its nested columns take its place. */
    public void reset() {
        int index = place.indexOf(this);
        place.remove(index);
        for (int i = 0; i < children.size(); i++) {
            place.add(index + i, children.get(i));
        }
        children.clear();
    }


    // i: nested columns by index, and the column's selection


    public Leaf getLeaf(int index) {
        return (Leaf) children.get(index);
    }

    public boolean isSelected() {
        return selected;
    }

}
