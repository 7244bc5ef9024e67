package app.layout.tree;

import java.util.Collection;

import app.geom.Insets;

/**
 * A row of a table: its height (the offset) and its nested rows; the left and right padding are
 * what it adds around them.
 */
public class Child extends TablePart implements ChildList {
    public Child(double offset, Insets padding) {
        super(offset, padding);
    }

    /**
     * The offset is stored as the part's span, so getOffset and getSpan return the same value.
     */
    public double getOffset() {
        return getSpan();
    }

    public Child child(int index) {
        return (Child) children.get(index);
    }

    public Child getChild(int index) {
        return child(index);
    }

    public Collection children() {
        return getChildren();
    }
}
