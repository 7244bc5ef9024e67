/*
 * Adapts an EdgeRealizer to the Canvas interface, drawing or painting its content with the enabled
 * state forced on, and reporting its bounds through one reused Rectangle.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class BoundedPainter implements Canvas {
   private final EdgeRealizer state;
   private final Rectangle bounds;

   BoundedPainter(EdgeRealizer state) {
      this.state = state;
      this.bounds = new Rectangle();
   }

   /**
    * Saves the enabled state, forces it on for the call, then puts the saved value back, so a
    * disabled realizer still draws here.
    */
   public void drawTo(Graphics2D graphics) {
      boolean enabled = this.state.isEnabled();
      this.state.setEnabled(true);
      this.state.drawContent(graphics);
      this.state.setEnabled(enabled);
   }

   public void paint(Graphics2D graphics) {
      boolean enabled = this.state.isEnabled();
      this.state.setEnabled(true);
      this.state.paintContent(graphics);
      this.state.setEnabled(enabled);
   }

   /**
    * Width and height are set to -1 before each computeBounds call, and the same Rectangle
    * instance is returned every time, so a later call overwrites what an earlier caller holds.
    */
   public Rectangle getBounds() {
      this.bounds.width = -1;
      this.bounds.height = -1;
      this.state.computeBounds(this.bounds);
      return this.bounds;
   }
}
