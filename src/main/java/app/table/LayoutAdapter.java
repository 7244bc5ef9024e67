/*
 * Runs an OrthogonalRouter as a Layouter. A route lookup is exposed on the graph while the router
 * runs, and afterwards the edges marked as routed are post-processed.
 */
package app.table;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import layout.SelectionBounds;
import route.planner.OrthogonalRouter;

class LayoutAdapter implements Layouter {
   private final OrthogonalRouter router;

   LayoutAdapter(OrthogonalRouter router) {
      this.router = router;
   }

   /**
    * Accepts every graph, so callers never skip this layouter.
    */
   public boolean canLayout(LayoutGraph graph) {
      return true;
   }

   public void doLayout(LayoutGraph graph) {
      boolean flag = NodeItem.FLAG;
      DataMap routes = graph.getData(ActionDelegate.NODE_ROUTE);
      // The ROUTE_CACHE entry, built over the NODE_ROUTE map, exists only while the router runs
      // and is removed right after it.
      graph.setData(ActionDelegate.ROUTE_CACHE, new RouteLookup(this, routes));
      this.router.doLayout(graph);
      graph.removeData(ActionDelegate.ROUTE_CACHE);
      EdgeCursor edges = graph.edgeCursor();

      while(edges.valid()) {
         Edge edge = edges.current();
         // Only edges whose NODE_ROUTE value is ROUTED are passed to SelectionBounds.route.
         if (routes.get(edge) == ActionDelegate.ROUTED) {
            SelectionBounds.route(graph, edge);
         }

         edges.next();
         if (flag) {
            break;
         }
      }

   }
}
