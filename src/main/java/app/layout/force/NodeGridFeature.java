/*
 * Supplies a shared node grid to the layout: configure registers a NodeGridHandler observer, a
 * NodeGridRebuilder module and a NodeGridUpdater handler, each given this feature, and the static
 * accessors below let package classes store and read the grid and the grid layout on it. Other
 * code fetches the grid from the graph's data provider under nodeGridKey.
 */
package app.layout.force;

import app.graph.DataProvider;
import app.layout.LayoutGraph;
import app.layout.force.grid.GridLayout;
import app.layout.force.grid.NodeGrid;
import app.table.Fingerprint;

public class NodeGridFeature extends LayoutFeature {

	public static final Object nodeGridKey = "NodeGridFeature.DP_KEY_NODE_GRID";

	private GridLayout gridLayout;

	private NodeGrid nodeGrid;

	private int gridSize;

	private static final long decryptKey = Fingerprint.intern(-9222454663993544237L, -6351607670216010821L, null).nextHash(56251736796134L);

	public NodeGridFeature() {
		this(300);
	}

	public NodeGridFeature(int size) {
		this.gridSize = size;
	}

	public void configure(LayoutBuilder builder) {
		super.configure(builder);
		builder.addObserver(new NodeGridHandler(this));
		builder.addModule(new NodeGridRebuilder(this));
		builder.addHandler(new NodeGridUpdater(this));
	}

	public static NodeGrid getNodeGrid(LayoutContext context) {
		return findNodeGrid(context.getGraph());
	}

	public static NodeGrid findNodeGrid(LayoutGraph graph) {
		long key = decryptKey ^ 0x6c77683ddef0L;
		DataProvider dp = graph.getDataProvider(nodeGridKey);
		// A graph without this provider registered fails at once with IllegalStateException
		// instead of returning null.
		if (dp == null)
			throw new IllegalStateException(
					"No DataProvider containing the grid found." +
							"Has the feature NodeGridFeature been added to the GenericOrganicLayouter?");
		// The provider is queried with a null key rather than an element.
		return ((NodeGrid) dp.get(null));
	}

	// Static access to the private state for the classes working with this feature.

	static NodeGrid storeNodeGrid(NodeGridFeature feature, NodeGrid grid) {
		// Returns the stored grid so callers can assign it and use it in one expression.
		feature.nodeGrid = grid;
		return grid;
	}

	static int gridSizeOf(NodeGridFeature feature) {
		return feature.gridSize;
	}

	static NodeGrid nodeGridOf(NodeGridFeature feature) {
		return feature.nodeGrid;
	}

	static GridLayout storeGridLayout(NodeGridFeature feature, GridLayout layout) {
		feature.gridLayout = layout;
		return layout;
	}

	static GridLayout gridLayoutOf(NodeGridFeature feature) {
		return feature.gridLayout;
	}
}
