package app.table;

import app.graph.Element2;
import app.graph.Graph;

/**
 * <code>Command</code> that holds a node and its <code>Graph</code>.
 * Undo removes the node, redo reinserts it.
 */
class NodeEdit extends Command {
  Element2 node;
  Graph graph;

  NodeEdit(Graph graph, Element2 node) {
    this.node=node;
    this.graph=graph;
  }

  /**
   * Undo removes and redo reinserts the same node object, so redo expects the node undo removed.
   */
  public void undo() {
    graph.removeNode(node);
  }

  public void redo() {
    graph.reinsertNode(node);
  }
}
