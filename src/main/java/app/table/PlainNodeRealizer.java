/*
 * Node realizer that makes its copies through its copy constructor and handles an intersection
 * query specially when the start point is inside the node.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Node realizer subtype that paints no details.
 */
final class PlainNodeRealizer extends NodeRealizer {
    PlainNodeRealizer() {
    }

    PlainNodeRealizer(NodeRealizer emptyHandle) {
        super(emptyHandle);
    }

    @Override // app.table.NodeRealizer
    public NodeRealizer createCopy(NodeRealizer fromEmptyHandle) {
        return new PlainNodeRealizer(fromEmptyHandle);
    }

    @Override // app.table.NodeRealizer
    protected void paintDetails(Graphics2D gfx) {
    }

    @Override // app.table.NodeRealizer
    public boolean findIntersection(double x2, double y2, double theta, double range, Point2D into) {
        // A start point inside the node yields the center and true without consulting the
        // superclass.
        if (contains(x2, y2)) {
            into.setLocation(getCenterX(), getCenterY());
            return true;
        }
        return super.findIntersection(x2, y2, theta, range, into);
    }
}
