/*
 * Runs as a layout step that takes the bounding box of all body centres. If the feature's current
 * grid layout still covers that box, it does nothing. Otherwise it builds a fresh grid over the
 * box with NodeGridUpdater.newGrid, which stores the grid in the feature, and adds every body to
 * it.
 */
package app.layout.force;

import java.util.Iterator;

/** After every iteration, builds the feature's node grid anew when the nodes have moved out of it. */
class NodeGridRebuilder implements LayoutStep {
    private final NodeGridFeature feature;

    NodeGridRebuilder(NodeGridFeature feature) {
        this.feature = feature;
    }

    public void execute(LayoutState state, GraphInfo info) {
        // The inverted start values let the first body set all four bounds. With no bodies the box
        // stays inverted, covers holds, and nothing is rebuilt.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Iterator it = info.bodies().iterator(); it.hasNext();) {
            NodeData d = (NodeData) it.next();
            minX = Math.min(minX, d.getX());
            minY = Math.min(minY, d.getY());
            maxX = Math.max(maxX, d.getX());
            maxY = Math.max(maxY, d.getY());
        }
        if (NodeGridFeature.gridLayoutOf(feature).covers(minX, minY, maxX, maxY)) {
            return;
        }
        app.layout.force.grid.NodeGrid grid = NodeGridUpdater.newGrid(feature, minX, minY, maxX, maxY);
        for (Iterator it = info.bodies().iterator(); it.hasNext();) {
            NodeData d = (NodeData) it.next();
            grid.addNode(d.getNode(), d.getX(), d.getY(), d.getZ());
        }
    }
}
