package app.layout.tree;

import java.util.Collection;
import java.util.List;

import app.geom.Insets;

/**
 * A table: its top-level rows and columns, each of which may hold nested ones, and the insets
 * between the table's frame and its rows and columns.
 */
public class Group implements ChildList, CompositeList {
    /**
     * Rows go in children and columns in leaves; every Child and Leaf accessor reads from the
     * matching list.
     */
    private final List children = new Parts();
    private final List leaves = new Parts();
    private final Insets size;

    public Group(Insets size) {
        this.size = size;
    }

    /** The top-level columns, in order; the list can be changed. */
    public Collection getLeaves() {
        return leaves;
    }

    /** The top-level rows, in order; the list can be changed. */
    public Collection getChildren() {
        return children;
    }

    public Insets getSize() {
        return size;
    }

    public int childCount() {
        return children.size();
    }

    public Child child(int index) {
        // The cast requires every row added through getChildren to be a Child; leaf(int) requires
        // the same of Leaf for columns.
        return (Child) children.get(index);
    }

    public Collection children() {
        return getChildren();
    }

    public int leafCount() {
        return leaves.size();
    }

    public Leaf leaf(int index) {
        return (Leaf) leaves.get(index);
    }

    public Collection leaves() {
        return getLeaves();
    }

    public Child getChild(int index) {
        return child(index);
    }

    public Leaf getLeaf(int index) {
        return leaf(index);
    }
}
