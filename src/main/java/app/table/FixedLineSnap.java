/*
 * Snap result tied to one fixed snap line: it turns the drag point into an offset from the move's
 * origin, maps that offset through the owner's start and end axes, and returns the line's overlay
 * for a zero-height span.
 */
package app.table;

import app.geom.Point2D2;
import java.awt.geom.Rectangle2D;

class FixedLineSnap extends SnapResult

{

 

    FixedLineSnap(SnapLineSupport support, double d, Painter overlay, boolean flag, double d1, 

            Object obj, SnapLine line)

    {

super(d, overlay, flag, d1, obj);

 

owner = support;

 

fixedSnapLine = line;

    }

    

    public Painter snap(MoveContext context, Point2D2 point2d)

    {

double deltaX = point2d.x - context.getOrigin().x;

double deltaY = point2d.y - context.getOrigin().y;

// min and max order the two mapped x values, so the width stays non-negative whichever axis maps
// further right.
double minX = Math.min(SnapLineSupport.startAxis(owner).mapX(deltaX), SnapLineSupport.endAxis(owner).mapX(deltaX));

double maxX = Math.max(SnapLineSupport.startAxis(owner).mapX(deltaX), SnapLineSupport.endAxis(owner).mapX(deltaX));

double y = SnapLineSupport.startAxis(owner).mapY(deltaY);

Rectangle2D.Double rectangle2d = new Rectangle2D.Double(minX, y, maxX - minX, 0.0D);

        // The fixed line must also be a SnapLinePainter, or this cast fails.
        return ((SnapLinePainter) (fixedSnapLine)).createOverlay(rectangle2d);

    }

    private final SnapLineSupport owner;

    private final SnapLine fixedSnapLine;


}
