package app.table;

import app.graph.Node;

/**
 * Notified when nodes are added to or removed from a connection.
 */
public interface ConnectionListener {
  void nodeRemoved(Node indirectBlock);
  void nodeAdded(Node hintedJunction);
}
