package app.layout.force;

import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.force.grid.GridLayout;
import app.layout.force.grid.NodeGrid;
import graph.util.DataProviderAdapter;

/**
 * Builds the feature's node grid at the start of the run, with the nodes at their centres, and
 * publishes it under the node grid key until the end. The published provider always gives the
 * feature's current grid.
 */
class NodeGridUpdater implements LayoutListener {
    private final NodeGridFeature feature;

    NodeGridUpdater(NodeGridFeature feature) {
        this.feature = feature;
    }

    public void onBegin(LayoutGraph graph) {
        // With no nodes, min stays above max; newGrid turns that into a box at the origin.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            minX = Math.min(minX, graph.getCenterX(nc.node()));
            minY = Math.min(minY, graph.getCenterY(nc.node()));
            maxX = Math.max(maxX, graph.getCenterX(nc.node()));
            maxY = Math.max(maxY, graph.getCenterY(nc.node()));
        }
        NodeGrid grid = newGrid(feature, minX, minY, maxX, maxY);
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            // Nodes enter at z 0, matching the flat start of NodeData bodies.
            grid.addNode(nc.node(), graph.getCenterX(nc.node()), graph.getCenterY(nc.node()), 0);
        }
        // The provider ignores the key and reads the feature on each call, so later rebuilds are
        // seen.
        graph.addDataProvider(NodeGridFeature.nodeGridKey, new DataProviderAdapter() {
            public Object get(Object key) {
                return NodeGridFeature.nodeGridOf(feature);
            }
        });
    }

    public void onEnd(LayoutGraph graph) {
        // The provider is removed before the grid is cleared, so readers of the key never receive
        // a null grid from it. NodeGridHandler then drops later moves.
        graph.removeDataProvider(NodeGridFeature.nodeGridKey);
        NodeGridFeature.storeNodeGrid(feature, null);
        NodeGridFeature.storeGridLayout(feature, null);
    }

    /** A new empty grid of the feature's cell size over the box, stored in the feature. */
    static NodeGrid newGrid(NodeGridFeature feature, double minX, double minY, double maxX, double maxY) {
        // An inverted box, left by an empty node set, collapses to the origin.
        if (minX > maxX) {
            minX = minY = maxX = maxY = 0;
        }
        GridLayout layout = new GridLayout(minX, minY, maxX, maxY, NodeGridFeature.gridSizeOf(feature));
        // This replaces any layout and grid stored before.
        NodeGridFeature.storeGridLayout(feature, layout);
        return NodeGridFeature.storeNodeGrid(feature, new NodeGrid(layout));
    }
}
