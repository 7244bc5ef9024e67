/*
 * A DragHandler that imposes no constraint: adjust leaves dragEnd untouched and returns the
 * incoming resistance, and blocks never stops a drag.
 */
package app.table;

import app.geom.Point2D2;
import java.awt.geom.Point2D;

class PassThroughDragHandler extends DragHandler {

    PassThroughDragHandler(double resistanceMagnitude, Painter painter) {
        super(resistanceMagnitude, painter);
    }

    public byte adjust(Point2D2 dragStart, Point2D.Double dragEnd, byte resistance) {
        return resistance;
    }

    public boolean blocks(Point2D2 dragStart, Point2D2 dragEnd, byte resistance) {
        return false;
    }

}
