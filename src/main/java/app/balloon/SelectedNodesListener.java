package app.balloon;

import app.graph.Edge;
import app.table.GraphContext;
import graph.util.DataProviderAdapter;

/** The edge marks of a channel routing over the edges at selected nodes. */
class SelectedNodesListener extends DataProviderAdapter {
    private final GraphContext graph;

    SelectedNodesListener(ChannelEdgeRouter router, GraphContext graph) {
        this.graph = graph;
    }

    public boolean getBool(Object edge) {
        Edge e = (Edge) edge;
        // An edge is marked when either end is selected; its own selection does not count.
        return graph.isSelected(e.source()) || graph.isSelected(e.target());
    }
}
