/*
 * Paints a 16×16 icon: a white square inset by one pixel, with a filled black triangle whose
 * direction comes from the byte code given at construction. Painting works on a copy of the
 * graphics context, so the colour and antialiasing changes stay off the caller's context. Each
 * branch fills its triangle and disposes that copy before returning.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

class ArrowIcon implements Icon {
  private final byte type;
  private final NavigationPanel owner;

  ArrowIcon(NavigationPanel owner, byte type) {
    this.owner = owner;
    this.type = type;
  }

  public void paintIcon(Component component, Graphics g, int x, int y) {
    Graphics graphics = g.create();

    graphics.setColor(Color.white);
    // Starting at x+1 with size 14, the fill covers pixels x+1 to x+14, which leaves a one-pixel
    // margin inside the 16 pixels reported by getIconWidth and getIconHeight.
    graphics.fillRect(x + 1, y + 1, 14, 14);
    graphics.setColor(Color.black);

    ((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                             RenderingHints.VALUE_ANTIALIAS_ON);

    Polygon arrow = new Polygon();

    // Code 8 draws a left arrow, 4 a right arrow and 2 a down arrow; any other value, 0 included,
    // falls to the default and points up.
    switch (type) {
      case 8: // pointing left
      {
        // Each triangle keeps its tip and base inside the box; for the left arrow the base is at
        // x+12 and the tip is at x+2, at mid-height y+8.
        arrow.addPoint(x + 12, y + 4);
        arrow.addPoint(x + 12, y + 12);
        arrow.addPoint(x + 2,  y + 8);

        graphics.fillPolygon(arrow);
        graphics.dispose();

        return;
      }
      case 4: // pointing right
      {
        arrow.addPoint(x + 4,  y + 4);
        arrow.addPoint(x + 4,  y + 12);
        arrow.addPoint(x + 14, y + 8);

        graphics.fillPolygon(arrow);
        graphics.dispose();

        return;
      }
      case 2: // pointing down
      {
        arrow.addPoint(x + 4,  y + 4);
        arrow.addPoint(x + 12, y + 4);
        arrow.addPoint(x + 8,  y + 14);

        graphics.fillPolygon(arrow);
        graphics.dispose();

        return;
      }
      default : // pointing up
      {
        arrow.addPoint(x + 4,  y + 12);
        arrow.addPoint(x + 12, y + 12);
        arrow.addPoint(x + 8,  y + 2);

        graphics.fillPolygon(arrow);
        graphics.dispose();

        return;
      }
    }
  }

  public int getIconWidth() {
    return 16;
  }

  public int getIconHeight() {
    return 16;
  }
}
