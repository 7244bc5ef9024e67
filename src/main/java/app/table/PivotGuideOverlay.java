/*
 * Paints a vertical guide line at the editor's pivot x and a marker at the pivot. The line spans
 * the pivot and mouse y values and extends 60 units beyond both ends. getBounds returns the region
 * this covers.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class PivotGuideOverlay implements Painter {
   private final PivotEditor owner;
   private final app.geom.Point2D2 newMouse;

   PivotGuideOverlay(PivotEditor owner, app.geom.Point2D2 newMouse) {
      this.owner = owner;
      this.newMouse = newMouse;
   }

   public void paint(Graphics2D g) {
      double min = Math.min(this.owner.getPivot().y, this.newMouse.y);
      double max = Math.max(this.owner.getPivot().y, this.newMouse.y);
      g.draw(new Line2D.Double(this.owner.getPivot().x, min - 60.0D, this.owner.getPivot().x, max + 60.0D));
      Markers.paint(g, this.owner.getPivot().x, this.owner.getPivot().y);
   }

   public Rectangle getBounds() {
      double min = Math.min(this.owner.getPivot().y, this.newMouse.y);
      double max = Math.max(this.owner.getPivot().y, this.newMouse.y);
      // There are 10 units of margin around the line. For example, min 100 and max 150 give a top
      // of 30 and a height of 190, so the rectangle ends at 220, which is 150+60+10.
      return new Rectangle((int)(this.owner.getPivot().x - 10.0D), (int)(min - 60.0D - 10.0D), 20, (int)(max - min + 140.0D));
   }
}
