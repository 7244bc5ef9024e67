/*
 * Snaps an edge drag to a grid along one axis. adjust measures the drag end from the ResizeTool
 * origin's offset, maps that through the DragTool to a destination, and replaces dragEnd with a
 * value snapped by an AnchorPoint built at the drag end. It then reports which coordinates the
 * mapping changed. blocks never vetoes a drag.
 */
package app.table;

import app.geom.Point2D2;
import java.awt.geom.Point2D;

class EdgeDragHandler extends DragHandler {

    private final ResizeTool tool;
    private final DragTool info;
    /**
     * Chooses the axis: 0 snaps y (and x when NodeRealizer.controlFlag is set), 1 snaps x, and any
     * other value leaves dragEnd unchanged.
     */
    private final byte type;

    EdgeDragHandler(ResizeTool tool, double resistanceMagnitude,
        DragTool info, byte type) {

        super(resistanceMagnitude);
        this.tool = tool;
        this.info = info;
        this.type = type;
    }

    public boolean blocks(Point2D2 dragStart, Point2D2 dragEnd, byte resistance) {
        return false;
    }

    public byte adjust(Point2D2 dragStart, Point2D.Double dragEnd,
        byte resistance) {

        double deltaX = dragEnd.getX();
        double deltaY = dragEnd.getY();

        double dx = deltaX - ResizeTool.getOrigin(tool).offsetX;
        double dy = deltaY - ResizeTool.getOrigin(tool).offsetY;
        Point2D2 dest = info.toPoint(dx, dy);

        AnchorPoint anchor = new AnchorPoint(ResizeTool.getOrigin(tool), deltaX, deltaY);
        Point2D2 actual = info.getPosition();
        switch (type) {
            case 0:
                // The snapped amount is the distance from the DragTool's current position to the
                // destination, not the raw coordinate.
                dragEnd.setLocation(deltaX, anchor.yAxis.snap(dest.getY() -
                    actual.getY()));
                if (NodeRealizer.controlFlag) {
                    dragEnd.setLocation(anchor.xAxis.snap(dest.getX() -
                        actual.getX()), deltaY);
                }
                break;
            case 1:
                dragEnd.setLocation(anchor.xAxis.snap(dest.getX() - actual.getX()),
                    deltaY);
                break;
        }
        // Flags telling which coordinates differ from the requested point
        if (dx != dest.getX()) {
            // Compares the unsnapped dx, dy with the mapped destination: bit 1 means x differs and
            // bit 2 means y differs. For example, dx 5 mapped to 4 with y unchanged returns 1.
            if (dy != dest.getY()) {
                return 3;
            } else {
                return 1;
            }
        } else {
            if (dy != dest.getY()) {
                return 2;
            } else {
                return 0;
            }
        }
    }

}
