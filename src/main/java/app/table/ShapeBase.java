package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.render.RenderStyle;

/** Draws edges in a style of their own, over the graph. */
class ShapeBase {
    void drawArc(Graphics2D g, EdgeLabelList arc, RenderStyle style) {
        g.setColor(style.getColor());
        g.setStroke(style.getStroke());
        g.draw(arc.getPath());
    }

    Rectangle getArcBounds(EdgeLabelList arc, RenderStyle style) {
        Rectangle bounds = arc.getPath().getBounds();
        bounds.grow(2, 2);
        return bounds;
    }
}
