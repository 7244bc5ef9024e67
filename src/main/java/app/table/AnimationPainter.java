/*
 * Draws the frame as a grey circle whose opacity falls as the progress rises. Both paint and
 * getBounds turn the frame's view position into world coordinates and divide its size by the zoom.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

/** Paints an animated frame, in view coordinates, fading out as the animation goes on. */
class AnimationPainter implements Painter {
    private final GraphView view;
    private final AnimatedShape frame;

    AnimationPainter(GraphView view, AnimatedShape frame) {
        this.view = view;
        this.frame = frame;
    }

    public void paint(Graphics2D g) {
        double x = view.toWorldX((int) frame.getX());
        double y = view.toWorldY((int) frame.getY());
        double size = frame.getWidth() / view.getZoom();
        // The alpha is 200 at progress 0, 100 at 0.5 and 0 at 1.
        g.setColor(new Color(60, 60, 60, (int) (200 * (1 - frame.progress))));
        g.setStroke(StrokeConstants.BASIC_STROKE);
        g.draw(new Ellipse2D.Double(x, y, size, size));
    }

    public Rectangle getBounds() {
        Rectangle r = new Rectangle((int) view.toWorldX((int) frame.getX()), (int) view.toWorldY((int) frame.getY()),
            (int) Math.ceil(frame.getWidth() / view.getZoom()), (int) Math.ceil(frame.getHeight() / view.getZoom()));
        // This adds two units of margin on each side, so a 10 by 10 box becomes 14 by 14.
        r.grow(2, 2);
        return r;
    }
}
