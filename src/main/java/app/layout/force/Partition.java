package app.layout.force;

import java.util.Map;

import app.graph.Element2;

/** The cells of the nodes of a partition grid. */
class Partition {
    /**
     * A node with no entry in the map gets null as its cell.
     */
    private final Map cells;

    Partition(Map cells) {
        this.cells = cells;
    }

    ClusterStyle getCell(Element2 node) {
        return (ClusterStyle) cells.get(node);
    }
}
