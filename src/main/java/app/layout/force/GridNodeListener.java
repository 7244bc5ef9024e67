/*
 * Keeps the node grid in step with node moves: on each change event it takes the feature's grid,
 * removes the graph node at its old coordinates and adds it at the new ones.
 */
package app.layout.force;

class GridNodeListener implements NodeChangeListener {

	private final NodeGridHandler nodeGridHandler;

	GridNodeListener(NodeGridHandler nodeGridHandler) {
		this.nodeGridHandler = nodeGridHandler;
	}

	@Override
	public void onChange(NodeChangeEvent event) {
		NodeGridFeature feature = NodeGridHandler.featureOf(this.nodeGridHandler);
		NodeGridFeature.nodeGridOf(feature).removeNode(event.getNode().getGraphNode(), event.getOldX(), event.getOldY(), event.getOldZ());
		NodeGridFeature.nodeGridOf(feature).addNode(event.getNode().getGraphNode(), event.getNewX(), event.getNewY(), event.getNewZ());
	}
}
