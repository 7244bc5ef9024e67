package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Painting-only icon: a white box with a plus sign for zooming in
 * or a minus sign for zooming out.
 */
class ZoomIcon implements Icon {

    private final boolean zoomIn;
    private final Zoomer zoomer;

    ZoomIcon(Zoomer zoomer, boolean zoomIn) {
        this.zoomer = zoomer;
        this.zoomIn = zoomIn;
    }
    
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Drawing on a copy keeps the color changes off the caller's Graphics. The copy is
        // disposed at the end.
        Graphics g2d = g.create();
        g2d.setColor(Color.white);
        // Leaves a one-pixel border of the 16 by 16 area unpainted. The signs are centred at (8,8)
        // and span 4 to 12.
        g2d.fillRect(x + 1, y + 1, 14, 14);
        g2d.setColor(Color.black);
        if (zoomIn) {
            g2d.drawLine(x + 8, y + 4, x + 8, y + 12);
            g2d.drawLine(x + 4, y + 8, x + 12, y + 8);
        }
        else {
            g2d.drawLine(x + 4, y + 8, x + 12, y + 8);
        }
        g2d.dispose();
    }
    
    public int getIconWidth() {
        return 16;
    }
    
    public int getIconHeight() {
        return 16;
    }
}
