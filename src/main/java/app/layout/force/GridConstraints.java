package app.layout.force;

import java.util.List;
import java.util.Map;

/** The partition grid the directional and spring forces keep nodes in: its lines and the cell of each node. */
class GridConstraints {
    private final List borders;
    private final Map cells;

    GridConstraints(List borders, Map cells) {
        this.borders = borders;
        this.cells = cells;
    }

    /** The lines of the grid, or null without constraints. */
    static List bordersOf(GridConstraints constraints) {
        // Static, so a caller holding a null constraints object can still ask without checking
        // first.
        return constraints == null ? null : constraints.borders;
    }

    /** The cells of the nodes, or null without constraints. */
    static Map gridOf(GridConstraints constraints) {
        return constraints == null ? null : constraints.cells;
    }

    /** The cell of the body, or null. */
    CellBounds getCell(ForceBody body) {
        // Gives null for a node without a cell. A null body throws a NullPointerException here.
        return (CellBounds) cells.get(body.getNode());
    }
}
