package app.table;

import app.graph.Edge;
import app.graph.Node;

/**
 * Callback contract for operations on graph nodes and edges, keyed by integer codes.
 */
interface Handler {

  void             apply(int  code);

  boolean accepts(int  x);

  void             perform(Node block, Edge node, Node parent, int x);

  boolean     canPerform(Node boundary, Edge incoming, Node oldBlock, int mod);

  void             handle(Node block);
}
