package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.render.RenderStyle;

/** Draws edges in a style of their own, over the graph. */
class ShapeBase {
    void drawArc(Graphics2D g, EdgeRealizer arc, RenderStyle style) {
        g.setColor(style.getColor());
        g.setStroke(style.getStroke());
        g.draw(arc.getPath());
    }

    Rectangle getArcBounds(EdgeRealizer arc, RenderStyle style) {
        Rectangle bounds = arc.getPath().getBounds();
        // Two units on each side, so a stroke along the path's edge is repainted too.
        bounds.grow(2, 2);
        return bounds;
    }

    // the overlay a drop shows at the pointer while this tool is active
    private final java.awt.geom.Point2D.Double pointer = new java.awt.geom.Point2D.Double();

    /** A cross at the pointer of the last {@link #updatePainter} call. */
    Painter getPainter() {
        return new Painter() {
            public void paint(Graphics2D g) {
                DrawingUtil.drawMarker(g, pointer.x, pointer.y);
            }

            public Rectangle getBounds() {
                // A 14 by 14 box centred on the pointer: pointer (100, 50) gives (93, 43, 14, 14).
                return new Rectangle((int) pointer.x - 7, (int) pointer.y - 7, 14, 14);
            }
        };
    }

    /** Moves the overlay to the pointer at (x, y) and repaints the view. */
    void updatePainter(EditorView view, double x, double y, Painter painter) {
        // Repaints the old area before the move and the new one after, so no old cross stays on
        // screen.
        view.repaintArea(painter.getBounds());
        pointer.setLocation(x, y);
        view.repaintArea(painter.getBounds());
    }

    private boolean active;

    /** Whether the tool is in use: only then a drop shows its overlay. */
    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }
}
