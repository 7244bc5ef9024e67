package app.table;

import app.geom.Point2D2;

/** A snap line in the middle of the gap between two nodes, from gapStart to gapEnd. */
class GapSnapLine extends SnapLine {
    private final double gapStart;
    private final double gapEnd;

    GapSnapLine(byte orientation, byte type, Point2D2 position, double from, double to, Object target, double weight,
            double gapStart, double gapEnd) {
        super(orientation, type, position, from, to, target, weight);
        // The gap bounds are kept apart from from and to, which the super constructor takes.
        this.gapStart = gapStart;
        this.gapEnd = gapEnd;
    }
}
