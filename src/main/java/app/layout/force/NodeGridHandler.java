package app.layout.force;

/** Passes the node moves of a run on to the listener that keeps the feature's node grid up to date. */
class NodeGridHandler implements NodeChangeListener {
    private final NodeGridFeature feature;
    private final GridNodeListener listener = new GridNodeListener(this);

    NodeGridHandler(NodeGridFeature feature) {
        this.feature = feature;
    }

    static NodeGridFeature featureOf(NodeGridHandler handler) {
        return handler.feature;
    }

    public void onChange(NodeChangeEvent event) {
        // Moves are dropped while no grid is stored, i.e. before onBegin builds one or after onEnd
        // clears it.
        if (NodeGridFeature.nodeGridOf(feature) != null) {
            listener.onChange(event);
        }
    }
}
