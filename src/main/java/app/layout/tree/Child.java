package app.layout.tree;

import java.util.Collection;
import java.util.List;

import app.geom.Insets;

/**
 * A row of a table: its height (the offset) and its nested rows; the left and right padding are
 * what it adds around them.
 */
public class Child implements ChildList {
    private final List children = new Parts();
    private final Insets padding;
    private double offset;

    public Child(double offset, Insets padding) {
        this.offset = offset;
        this.padding = padding;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /** The nested rows, in order; the list can be changed. */
    public Collection getChildren() {
        return children;
    }

    /** The room the row takes along the table: its height. */
    public double getSpan() {
        return offset;
    }

    public Insets getPadding() {
        return padding;
    }

    // h: selection and removal of a row, for the delete-selection action
    List place;
    private boolean selected;

    public int childCount() {
        return children.size();
    }

    public Child child(int index) {
        return (Child) children.get(index);
    }

    public Collection children() {
        return getChildren();
    }

    /** Whether the row is selected. */
    public boolean isTerminal() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Takes the row out of its table; its nested rows take its place. */
    public void reset() {
        int index = place.indexOf(this);
        place.remove(index);
        for (int i = 0; i < children.size(); i++) {
            place.add(index + i, children.get(i));
        }
        children.clear();
    }


    // i: nested rows by index, and the row's selection


    public Child getChild(int index) {
        return (Child) children.get(index);
    }

    public boolean isSelected() {
        return selected;
    }


    // j: the table layout tells rows with nested rows from the innermost ones
}
