package app.layout.tree;

/** A part of a table that holds columns: the table and each column. */
public interface CompositeList {

    /**
     * The number of columns; getLeaf takes indices below it.
     */
    int leafCount();

    Leaf getLeaf(int index);
}
