/*
 * Filter that admits a candidate unless Collector.isBlocked reports it blocked for this owner and
 * session.
 */
package app.table;

import app.util.Filter;

class GraphFilter implements Filter {
   private final EditSession graph;
   private final Collector owner;

   GraphFilter(Collector owner, EditSession graph) {
      this.owner = owner;
      this.graph = graph;
   }

   public boolean isUnblocked(Object candidate) {
      return !Collector.isBlocked(this.owner, candidate, this.graph);
   }
}
