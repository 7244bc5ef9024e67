/*
 * Paints a text label over an optional background fill, centring the text in the frame that the
 * subclass's layoutContent computes.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class ColoredLabel extends TextLabel {
   /**
    * A null background skips the fill.
    */
   Color background = Color.lightGray;

   public void paint(Graphics2D graphics) {
      this.layoutContent();
      if (this.background != null) {
         graphics.setColor(this.background);
         graphics.fill(this.bounds);
      }

      if (this.color != null && this.layout != null) {
         graphics.setColor(this.color);
         Rectangle2D textBounds = this.layout.getBounds();
         // For bounds x 0, width 100 and text width 40, x is 30. Subtracting textBounds.getY()
         // turns the box's top into a baseline offset, since TextLayout bounds are measured from
         // the baseline.
         this.layout.draw(graphics, (float)(this.bounds.x + (this.bounds.width - textBounds.getWidth()) / 2.0), (float)(this.bounds.y - textBounds.getY() + (this.bounds.height - textBounds.getHeight()) / 2.0));
      }

   }

   public Color getBackground() {
      return this.background;
   }

   public void setBackground(Color background) {
      this.background = background;
   }
}
