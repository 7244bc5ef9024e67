package app.balloon;

import app.graph.Edge;
import app.table.GraphContext;
import graph.util.DataProviderAdapter;

/** The edge marks of a channel routing over the selected edges. */
class SelectedEdgesListener extends DataProviderAdapter {
    private final GraphContext graph;

    SelectedEdgesListener(ChannelEdgeRouter router, GraphContext graph) {
        // The router is not kept.
        this.graph = graph;
    }

    public boolean getBool(Object edge) {
        // The selection is read on each call, so the marks follow the current selection.
        return graph.getRealizer((Edge) edge).isSelected();
    }
}
