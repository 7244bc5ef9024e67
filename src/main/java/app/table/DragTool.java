/*
 * Drag tool that turns view coordinates into a route relative to the port's origin, using the
 * locator of the port's owner. On each drag the base drag runs first, and then the new route is
 * written to the port.
 */
package app.table;

import app.geom.Point2D2;

final class DragTool extends DragToolBase {

	private final NodePort diagram;

	DragTool(NodePort target, Port source, Point2D2 start, byte style) {
		super(source, start, style);
		this.diagram = target;
	}

	Point2D2 toPoint(double x, double y) {
		Locator locator = diagram.owner().locator();
		// The coordinates are first made relative to the port's origin, and the result is located
		// once more against the port itself.
		Route coord = toModelCoords(x, y);
		return locator.locate(diagram, coord);
	}

	boolean hasDiagram() {
		return diagram != null;
	}

	@Override
	public void drag(double x, double y) {
		super.drag(x, y);
		if (hasDiagram()) {
			// toModelCoords reads the port without checking it, so it is called only when a port
			// is present.
			diagram.setRoute(toModelCoords(x, y));
		}
	}

	private Route toModelCoords(double x, double y) {
		NodePort target = this.diagram;
		Locator hotSpot = target.owner().locator();
		Route origin = target.origin();
		Point2D2 raw = new Point2D2(modelX(x), modelY(y));
		return hotSpot.locate(origin, raw);
	}
}
