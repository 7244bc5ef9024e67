/*
 * Callback pair, notified when a graph element is removed or added.
 */
package app.table;

import app.graph.Element2;

public interface ConnectionListener {
  void nodeRemoved(Element2 indirectBlock);
  void nodeAdded(Element2 hintedJunction);
}
