/*
 * Draws a guide line from the offsets dx, dy mapped through the move context's source to the same
 * offsets mapped through its target, and reports a padded rectangle around that line.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class LineSegmentPainter implements Painter {
  private final OffsetSnap outer;
  private final double dx;
  private final double dy;
  
  LineSegmentPainter(final OffsetSnap outer, final double dx, final double dy) {
    this.outer = outer;
    this.dx = dx;
    this.dy = dy;
  }
  
  public void paint(final Graphics2D g) {
    final double x0 = MoveContext.getTarget(OffsetSnap.getContext(outer)).mapX(dx);
    final double y0 = MoveContext.getTarget(OffsetSnap.getContext(outer)).mapY(dy);
    g.setStroke(StrokeConstants.GUIDE_STROKE);
    g.draw(new Line2D.Double(MoveContext.getSource(OffsetSnap.getContext(outer)).mapX(dx), 
        MoveContext.getSource(OffsetSnap.getContext(outer)).mapY(dy), x0, y0));
    // Restores the default stroke so that painting after this call does not use the guide stroke.
    g.setStroke(StrokeConstants.DEFAULT_STROKE);
  }

  /**
   * Specified by getBounds in interface Painter
   */
  public Rectangle getBounds() {
    final double x0 = MoveContext.getTarget(OffsetSnap.getContext(outer)).mapX(dx);
    final double y0 = MoveContext.getTarget(OffsetSnap.getContext(outer)).mapY(dy);
    // Starts from a zero-size rectangle at the target point and adds the source point.
    final Rectangle2D.Double bnds = new Rectangle2D.Double(x0, y0, 0, 0);
    bnds.add(MoveContext.getSource(OffsetSnap.getContext(outer)).mapX(dx), 
             MoveContext.getSource(OffsetSnap.getContext(outer)).mapY(dy));
    final Rectangle rect = bnds.getBounds();
    // Leaves a 5-pixel margin on every side. For example, points (10,10) and (30,20) give x=5,
    // y=5, width 30, height 20.
    rect.grow(5, 5);
    return rect;
  }
}
