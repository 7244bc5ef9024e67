package app.table;

import java.awt.Graphics2D;

/**
 * Passes drawing to the renderer; the index argument is ignored.
 */
final class RendererAdapter implements PaintHandler {
   private final RouteRenderer renderer;

   private RendererAdapter(RouteRenderer renderer) {
      this.renderer = renderer;
   }

   public void draw(Graphics2D g, int index, EdgeRealizer edge) {
      this.renderer.drawEdge(g, edge);
   }

   public void draw(Graphics2D g, int index, Bounds node) {
      this.renderer.drawNode(g, node);
   }

   // access constructor for callers outside this class
   RendererAdapter(RouteRenderer renderer, RendererAdapterAccess access) {
      this(renderer);
   }
}
