/*
 * Paint handler that passes each edge and node paint call, with its index, unchanged to the
 * wrapped graph renderer.
 */
package app.table;

import java.awt.Graphics2D;

final class PaintForwarder implements PaintHandler {
	private final GraphRenderer renderer;

	private PaintForwarder(GraphRenderer renderer) {
		this.renderer = renderer;
	}

	public void paintEdge(Graphics2D g, int index, EdgeRealizer edge) {
		renderer.paintEdge(g, index, edge);
	}

	public void paintNode(Graphics2D g, int index, NodeRealizer node) {
		renderer.paintNode(g, index, node);
	}
}
