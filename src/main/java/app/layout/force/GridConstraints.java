package app.layout.force;

import java.util.List;
import java.util.Map;

import app.graph.Element2;

/** The partition grid the directional and spring forces keep nodes in: its lines and the cell of each node. */
class GridConstraints {
    private final List<PartitionLine> borders;
    private final Map<Element2, CellBounds> cells;

    GridConstraints(List<PartitionLine> borders, Map<Element2, CellBounds> cells) {
        this.borders = borders;
        this.cells = cells;
    }

    /** The lines of the grid, or null without constraints. */
    static List<PartitionLine> bordersOf(GridConstraints constraints) {
        return constraints == null ? null : constraints.borders;
    }

    /** The cells of the nodes, or null without constraints. */
    static Map<Element2, CellBounds> gridOf(GridConstraints constraints) {
        return constraints == null ? null : constraints.cells;
    }

    /** The cell of the body, or null. */
    CellBounds getCell(ForceBody body) {
        return cells.get(body.getNode());
    }
}
