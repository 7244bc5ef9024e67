package app.table;

import app.geom.Point2D2;

/** A snap line for the centre of the dragged box. */
class CenterSnapLine extends SnapLine {
    /**
     * Adds nothing to SnapLine; its class alone marks a centre line.
     */
    CenterSnapLine(byte orientation, byte type, Point2D2 position, double from, double to, Object target, double weight) {
        super(orientation, type, position, from, to, target, weight);
    }
}
