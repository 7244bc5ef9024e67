package app.layout;

import layout.BoundsAccessor;

/**
 * Finds the point where an edge meets a node: given the node's box, an offset from its centre and
 * a direction, the offset of the meeting point from the centre, or null.
 */
public interface PointCalculator {
    /**
     * The result is an offset from the box centre, like dx and dy, not an absolute point.
     */
    app.geom.Point2D2 calculate(BoundsAccessor box, double dx, double dy, double dirX, double dirY);
}
