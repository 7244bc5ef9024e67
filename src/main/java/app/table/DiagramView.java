package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Installs plain node realizers and poly-line edge realizers as defaults for every element created
 * in this view.
 */
final class DiagramView extends EditSession implements Canvas {
  DiagramView() {
    setDefaultNodeHandle(new PlainNodeRealizer());
    setDefaultEdgeHandle(new PolyLineEdgeRealizer());
  }

  /**
   * Only edge realizers are painted here; nodes are not drawn.
   */
  public void paint(final Graphics2D g) {
    for (app.graph.EdgeCursor it = edges(); it.ok(); it.next()) {
      getRealizer(it.edge()).paint(g);
    }
  }

  /**
   * Same edges as paint, drawn in their simplified form.
   */
  public void drawTo(final Graphics2D g) {
    for (app.graph.EdgeCursor it = edges(); it.ok(); it.next()) {
      getRealizer(it.edge()).paintSimplified(g);
    }
  }

  public Rectangle getBounds() {
    return getBoundingBox();
  }

  app.graph.Element2 nodeAt(final Point2D toModel) {
    return getNodeAt(toModel.getX(), toModel.getY());
  }
}
