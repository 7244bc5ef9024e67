package app.layout.force;

import app.layout.LayoutGraph;
import app.graph.DataMap;
import app.graph.NodeMap;

/**
 * Removes the node map that is stored on the graph under the marker key
 * of the nested layout, if there is one.
 */
class MarkerCleaner implements LayoutStep {

    /** The algorithm that uses this step. */
    private final NestedLayout owner;

    /**
     * Creates a new step that removes the marker map.
     * @param  algorithm  the layout this step works for
     */
    MarkerCleaner(NestedLayout algorithm) {
        owner = algorithm;
    }

    /**
     * Removes the marker map from the graph.
     * @param  state  the current state of the layout
     * @param  info   the attributes and data for the current graph
     */
    public void process(LayoutState state, GraphInfo info) {
        LayoutGraph graph = info.getGraph();
        // If there is no map under the marker key, nothing is done.
        DataMap marker = graph.getDataMap(NestedLayout.markerKey);
        if (marker == null)
            return;

        // The map stored under the key must be a WeightMap; the cast throws ClassCastException for
        // any other type.
        graph.disposeNodeMap((NodeMap) marker);
    }
} // end of class MarkerCleaner
