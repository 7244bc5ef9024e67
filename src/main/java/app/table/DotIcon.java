/*
 * Paints a fixed 16 by 16 icon: a white square inset one pixel, with a black antialiased disc
 * drawn over it, on a copy of the graphics context that is disposed afterwards.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

class DotIcon implements Icon {
   private final IconProvider owner;

   DotIcon(IconProvider owner) {
      this.owner = owner;
   }

   public void paintIcon(Component c, Graphics g, int x, int y) {
      Graphics2D g2 = (Graphics2D)g.create();
      g2.setColor(Color.white);
      g2.fillRect(x + 1, y + 1, 14, 14);
      g2.setColor(Color.black);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      // The disc is 12 pixels wide from offset 2, so it ends at 14 and stays inside the white
      // square, which covers offsets 1 to 14.
      g2.fillOval(x + 2, y + 2, 10 + 2, 10 + 2);
      g2.dispose();
   }

   public int getIconWidth() {
      return 16;
   }

   public int getIconHeight() {
      return 16;
   }
}
