/*
 * Implements both the edge and the node label model interfaces with fixed geometry. Every created
 * state stores the outline it was given, extracting bounds returns new Outline(...) built from
 * that stored outline, and the extent, path and accessors are ignored. Renderers are empty
 * CellLists, and the default state holds a zero outline.
 */
package app.table;

import app.geom.Extent;
import app.geom.Outline;
import app.graph.CellList;
import layout.BoundsAccessor;
import layout.EdgeLabelModel;
import layout.NodeLabelModel;
import layout.EdgeLabel;
import layout.PointPath;
import layout.NodeLabel;

final class StateFactory implements EdgeLabelModel, NodeLabelModel {
   private StateFactory() {
   }

   /**
    * The same outline is passed for both State arguments; the path and accessors do not affect the
    * state.
    */
   public Object createState(Outline outline, PointPath options, BoundsAccessor first, BoundsAccessor second) {
      return new State(outline, outline);
   }

   public Object createDefaultState() {
      Outline outline = new Outline(0.0, 0.0, 0.0, 0.0);
      return new State(outline, outline);
   }

   /**
    * Only the stored outline matters. A state that this factory did not create fails the cast.
    */
   public Outline extractBounds(Extent extent, PointPath options, BoundsAccessor first, BoundsAccessor second, Object state) {
      return new Outline(((State)state).outline);
   }

   /**
    * Each call returns a fresh, empty CellList.
    */
   public CellList createRenderer(EdgeLabel host, PointPath options, BoundsAccessor first, BoundsAccessor second) {
      return new CellList();
   }

   public Object createStateFor(Outline outline, BoundsAccessor accessor) {
      return new State(outline, outline);
   }

   public Outline extractBoundsFor(Extent extent, BoundsAccessor accessor, Object state) {
      return new Outline(((State)state).outline);
   }

   public CellList createRendererFor(NodeLabel source, BoundsAccessor accessor) {
      return new CellList();
   }

   // Access constructor for other classes of this package.
   StateFactory(AccessToken token) {
      this();
   }
}
