package app.table;

import app.graph.DataMap;
import graph.util.DataProviderAdapter;

/**
 * Reads a route map for the router: an edge is selected for routing when the map marks it
 * {@link ActionDelegate#ROUTED}; the routes of the others are kept.
 */
class RouteLookup extends DataProviderAdapter {
    private final DataMap routes;

    RouteLookup(LayoutAdapter adapter, DataMap routes) {
        this.routes = routes;
    }

    public Object get(Object edge) {
        return routes.get(edge);
    }

    public boolean getBool(Object edge) {
        // The value is compared by identity, so only the ROUTED object itself selects an edge.
        return routes.get(edge) == ActionDelegate.ROUTED;
    }
}
