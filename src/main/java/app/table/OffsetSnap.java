/*
 * Snap result that turns a drag point into its offset from the move's origin and returns a line
 * segment painter holding this snap and that offset.
 */
package app.table;

import app.geom.Point2D2;

class OffsetSnap extends SnapResult

{

    

    OffsetSnap(OffsetSupport support, double d, Painter overlay, boolean flag, double d1, Object obj)

    {

super(d, overlay, flag, d1, obj);

 

owner = support;

    }

    

    public Painter snap(MoveContext context, Point2D2 point2d)

    {

// A point (15, 8) with origin (10, 3) gives an offset of (5, 5).
double deltaX = point2d.x - context.getOrigin().x;

double deltaY = point2d.y - context.getOrigin().y;

        return new LineSegmentPainter(this, deltaX, deltaY);

    }

    

    static OffsetSupport getOwner(OffsetSnap snap)

    {

        return snap.owner;

    }

    private final OffsetSupport owner;


    /** The move context of the snap: its owner. */
    static MoveContext getContext(OffsetSnap snap) {
        return snap.owner;
    }
}
