/*
 * Paints the realizer of the current edge, if there is one, and reports the whole session's
 * bounding box as its bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class CurrentNodeOverlay extends EditSession implements Painter {
  public void paint(final Graphics2D g) {
    final app.graph.Edge e = getCurrentEdge();
    if(e != null) {
      getRealizer(e).paint(g);
    }
  }

  public Rectangle getBounds() {
    return getBoundingBox();
  }
}
