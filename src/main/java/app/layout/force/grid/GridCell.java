/*
 * One cell of a node grid, fixed at a row and a column, with a list of the nodes currently inside
 * it. add and remove change only that list and ignore the coordinates they receive.
 */
package app.layout.force.grid;

import app.graph.Element2;
import app.graph.NodeList;

/** A cell of a node grid and the nodes in it. */
public class GridCell {
    private final int row;
    private final int column;
    private final NodeList nodes = new NodeList();

    GridCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public NodeList getNodes() {
        return nodes;
    }

    void add(Element2 node, double x, double y, double z) {
        nodes.add(node);
    }

    void remove(Element2 node, double x, double y, double z) {
        nodes.remove(node);
    }
}
