package app.balloon;

import graph.util.DataProviderAdapter;

/** The edge marks of a channel routing over all edges: true for every edge. */
class AllEdgesListener extends DataProviderAdapter {
    /**
     * The router is not kept; every edge is marked whatever it is.
     */
    AllEdgesListener(ChannelEdgeRouter router) {
    }

    public boolean getBool(Object edge) {
        return true;
    }
}
