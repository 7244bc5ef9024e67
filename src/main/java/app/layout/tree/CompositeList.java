package app.layout.tree;

/** A part of a table that holds columns: the table and each column. */
public interface CompositeList {

    // i: the columns, counted and read by index
    int leafCount();

    Leaf getLeaf(int index);
}
