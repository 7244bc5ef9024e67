package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * A Painter that paints a head on an open-ended, curved line.
 */
class CurvedHeadPainter implements Painter {
    /**
     * Each head is a single quadratic curve, so it needs 3 coordinate slots.
     */
    GeneralPath upperHead = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);
    GeneralPath lowerHead = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);

    /**
     * Creates a Painter that paints a curved head on a line.
     */
    CurvedHeadPainter() {
        // The tip is at the origin and the two barbs curve back 10 units along x and 6 units
        // either side of the line.
        upperHead.moveTo(0.0F, 0.0F);
        upperHead.quadTo(-6.0F, 0.0F, -10.0F, -6.0F);
        lowerHead.moveTo(0.0F, 0.0F);
        lowerHead.quadTo(-6.0F, 0.0F,-10.0F, +6.0F);
    }
    @Override
    public void paint(Graphics2D g2) {
        Stroke oldStroke = g2.getStroke();
        g2.setStroke( Strokes.ARROW);

        g2.draw(upperHead);
        g2.draw(lowerHead);

        // The caller's stroke is restored after drawing.
        g2.setStroke(oldStroke);
    }
    @Override
    public Rectangle getBounds() {
        // This painter reports no bounds and returns null.
        return null;
    }
}
