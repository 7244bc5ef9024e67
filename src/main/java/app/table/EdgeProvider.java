package app.table;

import app.graph.Edge;
import graph.util.DataProviderAdapter;

/**
 * The provider a {@link PortLayout} registers for a layout run: for an edge of a view graph, the
 * realizer that draws it.
 */
class EdgeProvider extends DataProviderAdapter {
    final PortLayout configurator;

    EdgeProvider(PortLayout configurator) {
        this.configurator = configurator;
    }

    /**
     * The edge must belong to a GraphContext; the cast throws otherwise.
     */
    public Object get(Object edge) {
        return ((GraphContext) ((Edge) edge).getGraph()).getRealizer((Edge) edge);
    }
}
