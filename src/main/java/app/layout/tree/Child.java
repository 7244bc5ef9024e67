package app.layout.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.geom.Insets;

/**
 * A row of a table: its height (the offset) and its nested rows; the left and right padding are
 * what it adds around them.
 */
public class Child implements ChildList {
    private final List children = new ArrayList();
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

    // j: the table layout tells rows with nested rows from the innermost ones
    public int childCount() {
        return children.size();
    }
}
