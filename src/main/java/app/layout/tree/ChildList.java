package app.layout.tree;

/** A part of a table that holds rows: the table and each row. */
public interface ChildList {

    int childCount();

    /**
     * Takes indices from 0 up to, but not including, childCount().
     */
    Child getChild(int index);
}
