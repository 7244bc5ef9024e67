package app.layout.tree;

/** A part of a table that holds rows: the table and each row. */
public interface ChildList {

    // i: the rows, counted and read by index
    int childCount();

    Child getChild(int index);
}
