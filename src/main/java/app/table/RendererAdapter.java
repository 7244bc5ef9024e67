/*
 * Adapts a GraphRenderer to PaintHandler by passing each edge or node draw to drawEdge or drawNode
 * and ignoring the index argument. It is built only through the constructor that takes an access
 * object.
 */
package app.table;

import java.awt.Graphics2D;

final class RendererAdapter implements PaintHandler {
   private final GraphRenderer renderer;

   private RendererAdapter(GraphRenderer renderer) {
      this.renderer = renderer;
   }

   public void draw(Graphics2D g, int index, EdgeRealizer edge) {
      this.renderer.drawEdge(g, edge);
   }

   public void draw(Graphics2D g, int index, NodeRealizer node) {
      this.renderer.drawNode(g, node);
   }

   // access constructor for callers outside this class
   RendererAdapter(GraphRenderer renderer, RendererAdapterAccess access) {
      this(renderer);
   }
}
