package app.layout.force;

import app.layout.LayoutGraph;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.tools.NodeHider;

/**
 * Confines the placement of the nodes of a graph to lie within a given
 * ellipse. Nodes whose weight is 1.0 are hidden while the constraint is
 * applied. If a corner of any node lies outside of the ellipse, the offsets
 * of all nodes from the ellipse center are scaled down by the most
 * restrictive factor.
 */
public class EllipseConstraint implements LayoutStep {
    // The ellipse center and radii.

    private double centerX;
    private double centerY;
    private double radiusX;
    private double radiusY;

    /**
     * Both radii must be nonzero, because overlapFraction divides by them.
     */
    public EllipseConstraint(double cx, double cy, double rx, double ry) {
        centerX = cx;
        centerY = cy;
        radiusX = rx;
        radiusY = ry;
    }

    /**
     * Moves the nodes of the graph back into the ellipse.
     * @param  state  the current run of the layout process
     * @param  info   the nodes and edges to manage
     */
    public void process(LayoutState state, GraphInfo info) {
        boolean C = ForceFlags.active;

        LayoutGraph subg = info.getGraph();
        NodeHider helper = new NodeHider(subg);

        // Collect the nodes whose weight is 1.0.
        NodeList pinned = new NodeList();
        NodeCursor nc = subg.nodes();
        while (nc.ok()) {
            Element2 j = nc.node();
            // The weight must equal 1.0 exactly. These nodes are hidden before pushOut and
            // unhidden after it.
            if (info.getPosition(j).getWeight() == 1.0)
                pinned.add(j);
            nc.next();

            if (C)
                return;
        }
        helper.hide(pinned);

        pushOut(state, info);

        helper.unhideAll();
    }

    // :: PRIVATE METHODS ::

    private void pushOut(LayoutState state, GraphInfo info) {
        boolean C = ForceFlags.active;

        // Find the smallest scale factor over all four corners of every
        // node; scanning stops at the first node with a factor of zero.
        double ratio = 1.0;
        LayoutGraph subg = info.getGraph();
        NodeCursor nc = subg.nodes();
        int order;
        while (true) {
            if (nc.ok()) {
                ForceBody body = info.getAttributes(nc.node());
                double inX = 0.5 * body.getWidth();
                double x = body.getX();
                double inY = 0.5 * body.getHeight();
                double y = body.getY();

                // Right, then left
                ratio = Math.min(ratio,
                        overlapFraction(
                        centerX, centerY, radiusX, radiusY,
                        x, y, inX, inY));
                ratio = Math.min(ratio,
                        overlapFraction(
                        centerX, centerY, radiusX, radiusY,
                        x, y, -inX, inY));

                // Down, then up
                ratio = Math.min(ratio,
                        overlapFraction(
                        centerX, centerY, radiusX, radiusY,
                        x, y, inX, -inY));
                ratio = Math.min(ratio,
                        overlapFraction(
                        centerX, centerY, radiusX, radiusY,
                        x, y, -inX, -inY));

                order = ratio > 0.0 ? 1 : ratio == 0.0 ? 0 : -1;
                if (C)
                    break;
                // Scanning stops once the ratio reaches 0.0, because no later corner can lower it
                // further.
                if (order != 0) {
                    nc.next();
                    continue;
                }
            }
            // The order is negative only when some corner gave a factor below 1.0.
            order = ratio < 1.0 ? -1 : ratio == 1.0 ? 0 : 1;
            break;
        }

        // If every corner already lies inside the ellipse, no node is moved.
        if (order >= 0)
            return;

        nc = subg.nodes();
        while (nc.ok()) {
            NodeData data = info.getPosition(nc.node());
            double x = data.getX();
            double y = data.getY();

            // Every visible node's offset from the center is scaled by the same ratio: with the
            // center at 0 and ratio 0.8, x 100 becomes 80. A ratio of 0.0 moves all of them onto
            // the center.
            double dx = centerX + (x - centerX) * ratio;
            double dy = centerY + (y - centerY) * ratio;
            data.setX(dx);
            data.setY(dy);
            nc.next();
            if (C)
                break;
        }

    }

    /**
     * Returns a scale factor for the offset of a node center from the
     * ellipse center that is meant to keep the given corner of the node
     * within the ellipse; 1.0 if the corner already lies inside.
     *
     * @param  a  center x-coordinate of the ellipse
     * @param  b  center y-coordinate of the ellipse
     * @param  wid  horizontal radius of the ellipse
     * @param  ht   vertical radius of the ellipse
     * @param  x    x-coordinate of the node center
     * @param  y    y-coordinate of the node center
     * @param  w    horizontal offset of the corner from the node center
     * @param  h    vertical offset of the corner from the node center
     * @return  the scale factor, between 0.0 and 1.0
     */
    static double overlapFraction(double a, double b, double wid, double ht,
                            double x, double y, double w, double h) {
        // Check for simple overlap
        double m = x + w, n = y + h;
        // Dividing by the radii turns the ellipse into the unit circle. With radii 100 and 50, the
        // corner (60, 30) maps to (0.6, 0.6), whose squared length 0.72 is inside.
        double m2 = (m - a)/wid, n2 = (n - b)/ht;
        if (m2*m2 + n2*n2 <= 1.0)
            return 1.0;

        // Normalized offset of the node center from the ellipse center.
        double c0 = (x - a)/wid, d0 = (y - b)/ht;
        double dist = Math.sqrt(c0*c0 + d0*d0);
        // x0, y0 is the corner's offset from the node center in the normalized units. xx0, yy0
        // equal c0, d0, and vx, vy equal m2, n2.
        double x0 = m2 - c0, y0 = n2 - d0;
        double xx0 = m2 - x0, yy0 = n2 - y0;
        double vx = x0 + xx0, vy = y0 + yy0;

        // Solve for the quadratic equation.
        double r2 = 1.0, v2 = xx0*xx0 + yy0*yy0;
        double c = x0*vy - vx*y0;
        double t = r2*r2*v2 - c*c;
        // A negative discriminant means there is no real root, and the factor is 0.0.
        if (t < 0.0)
            return 0.0;

        // Obtain a single solution
        t = Math.sqrt(t);

        // Only the root with the plus sign of t is used.
        double x1 = (c*yy0 + xx0*t)/v2,
                c1 = (-c*xx0 + yy0*t)/v2,
                xcap = x1 - m2,
                ycap = -1.0 + r2 + c1 - n2,
                newDist = Math.sqrt(xcap*xcap + ycap*ycap);

        // The factor follows from the distance between the corner and the
        // intersection, relative to the distance of the node center.
        if (newDist < dist)
            return (dist - newDist)/dist;
        return 0.0;
    }
} // end of class EllipseConstraint
