/*
 * Declares a check-then-apply contract on graph items, plus withTarget, which returns a
 * Transformer for a given target item.
 */
package app.table;

import app.graph.GraphItem;

interface Transformer {

  boolean canHandle(GraphItem object);

  void        apply(GraphItem object);

  Transformer withTarget(GraphItem target);

}
