package app.table;

import app.geom.Point2D2;

/**
 * A snap line that repeats the gap from gapStart to gapEnd beside a node side (at {@code side}),
 * so a box snapped to it keeps the same gap.
 */
class OffsetSnapLine extends SnapLine {
    private final double gapEnd;
    private final double gapStart;
    private final double side;

    OffsetSnapLine(byte orientation, byte type, Point2D2 position, double from, double to, Object target, double weight,
            double gapEnd, double gapStart, double side) {
        // Note that gapEnd comes before gapStart; the other seven arguments go to the base snap
        // line unchanged.
        super(orientation, type, position, from, to, target, weight);
        this.gapEnd = gapEnd;
        this.gapStart = gapStart;
        this.side = side;
    }
}
