package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Edge subtype that paints no details.
 */
final class ContainerHandle extends NodeRealizer {
    ContainerHandle() {
    }

    ContainerHandle(NodeRealizer emptyHandle) {
        super(emptyHandle);
    }

    @Override // app.table.Edge
    public NodeRealizer createCopy(NodeRealizer fromEmptyHandle) {
        return new ContainerHandle(fromEmptyHandle);
    }

    @Override // app.table.Edge
    protected void paintDetails(Graphics2D gfx) {
    }

    @Override // app.table.Edge
    public boolean findIntersection(double x2, double y2, double theta, double range, Point2D into) {
        // A probe point inside the shape reports the centre and returns true. Outside it, the
        // inherited search decides.
        if (contains(x2, y2)) {
            into.setLocation(getCenterX(), getCenterY());
            return true;
        }
        return super.findIntersection(x2, y2, theta, range, into);
    }
}
