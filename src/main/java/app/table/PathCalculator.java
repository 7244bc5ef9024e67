package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** The path calculation of the default route profile. */
class PathCalculator implements PathCalculation {
    /**
     * Fills the path with the line from where the edge leaves its source node over the bends to
     * where it enters its target node, and stores those two points in source and target. Returns
     * 1, or 0 when the two points meet and there is nothing to draw.
     */
    public byte calculatePath(EdgeRealizer edge, BendList bends, GeneralPath path, Point2D source, Point2D target) {
        // The tips are copied into the caller's points by value, so later changes to the realizer
        // do not move them.
        source.setLocation(edge.sourceTip());
        target.setLocation(edge.targetTip());
        path.reset();
        // GeneralPath is fed float coordinates, so each double is narrowed before it is added.
        path.moveTo((float) source.getX(), (float) source.getY());
        for (java.util.Iterator it = bends.iterator(); it.hasNext();) {
            Bend b = (Bend) it.next();
            path.lineTo((float) b.getX(), (float) b.getY());
        }
        path.lineTo((float) target.getX(), (float) target.getY());
        // Only a path with no bends and both tips on one point gives 0; any bend makes it 1, even
        // when every point coincides.
        return (byte) (bends.isEmpty() && source.distance(target) == 0 ? 0 : 1);
    }
}
