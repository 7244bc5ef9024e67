package app.table;

import java.awt.geom.Point2D;

/**
 * Hit test of a point against the path of an edge.
 */
public interface HitTester

{

    

    public abstract boolean isHit(EdgeRealizer arc, BendList points, java.awt.geom.GeneralPath routePath, double x, double y);

}
