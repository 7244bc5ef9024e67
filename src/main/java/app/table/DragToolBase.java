package app.table;

import app.geom.Point2D2;

/**
 * Drags an edge's end port from a start point. Drag coordinates are offsets from the start; the
 * port follows by the same offset. A plain drag has no use for the style.
 */
abstract class DragToolBase {
    private final Port item;
    private final Point2D2 start;
    private final double startOffsetX;
    private final double startOffsetY;
    private Point2D2 position;

    /**
     * The port's offsets at the start are kept, so each drag moves from them and not from the last
     * drag.
     */
    DragToolBase(Port item, Point2D2 start, byte style) {
        this.item = item;
        this.start = start;
        this.startOffsetX = item.getOffsetX();
        this.startOffsetY = item.getOffsetY();
        this.position = start;
    }

    /** Moves the port by the offset from the start. */
    public void drag(double x, double y) {
        position = new Point2D2(modelX(x), modelY(y));
        item.setOffsets(startOffsetX + x, startOffsetY + y);
    }

    double modelX(double x) {
        return start.x + x;
    }

    double modelY(double y) {
        return start.y + y;
    }

    /** Where the port is now. */
    Point2D2 getPosition() {
        return position;
    }
}
