package app.table;

import java.awt.geom.Point2D;

/**
 * Hit test of a point against a Bounds, with four coordinates supplied by the caller.
 */
public interface HitTester

{

    

    public abstract boolean hits(Bounds bounds, double d, double d1, double d2, double d3, Point2D point2d);

}
