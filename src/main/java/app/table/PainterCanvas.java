package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** A drawable as a canvas: drawing to a target paints it. */
class PainterCanvas implements Canvas {
    private final Painter painter;

    PainterCanvas(Painter painter) {
        this.painter = painter;
    }

    /**
     * drawTo and paint both forward to the same painter, so they draw the same thing.
     */
    public void drawTo(Graphics2D g) {
        painter.paint(g);
    }

    public void paint(Graphics2D g) {
        painter.paint(g);
    }

    public Rectangle getBounds() {
        return painter.getBounds();
    }
}
