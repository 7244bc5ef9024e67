package app.layout.force;

/** After every iteration, builds the feature's node grid anew when the nodes have moved out of it. */
class ModuleExecutor implements LayoutStep {
    private final NodeGridFeature feature;

    ModuleExecutor(NodeGridFeature feature) {
        this.feature = feature;
    }

    public void execute(LayoutState state, GraphInfo info) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (NodeData d : info.bodies()) {
            minX = Math.min(minX, d.getX());
            minY = Math.min(minY, d.getY());
            maxX = Math.max(maxX, d.getX());
            maxY = Math.max(maxY, d.getY());
        }
        if (NodeGridFeature.gridLayoutOf(feature).covers(minX, minY, maxX, maxY)) {
            return;
        }
        app.layout.force.grid.NodeGrid grid = NodeGridUpdater.newGrid(feature, minX, minY, maxX, maxY);
        for (NodeData d : info.bodies()) {
            grid.addNode(d.getNode(), d.getX(), d.getY(), d.getZ());
        }
    }
}
