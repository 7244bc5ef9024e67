package hierarchy.tree;

import app.graph.Element2;
import app.table.Diagram;
import graph.util.DataProviderAdapter;

/** Node to its realizer, whose box a layout of the hierarchic graph reads and writes. */
class LayoutHandler extends DataProviderAdapter {
    private final Diagram graph;

    LayoutHandler(Diagram graph) {
        this.graph = graph;
    }

    public Object get(Object node) {
        // Keys must be nodes of this diagram, as anything else fails the cast.
        return graph.getRealizer((Element2) node);
    }
}
