package app.util;

import app.algo.grid.Grid;
import app.graph.DataMap;
import graph.util.Maps;

/** Puts a partition grid into graph data: a provider that gives the grid for any key. */
public class GridData {
    protected GridData() {
    }

    public static DataMap provider(Grid grid) {
        // The same grid comes back for every key asked.
        return Maps.constant(grid);
    }
}
