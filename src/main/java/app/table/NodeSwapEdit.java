package app.table;

import app.graph.Element2;

/**
 * <code>Command</code> that holds the node realizers
 * before a swap operation and after a swap operation.
 */
class NodeSwapEdit extends Command {
 
  //The realizer that is set on undo.
  NodeRealizer first;

  //The realizer that is set on redo.
  NodeRealizer second;
  
  //Whether the selection state of the replaced realizer
  //is carried over to the new one.
  private boolean reverse;
  
  /**
   * Creates a new <code>NodeSwapEdit</code>.
   * @param first The realizer that is set on undo.
   * @param second The realizer that is set on redo.
   */
  NodeSwapEdit(NodeRealizer first, NodeRealizer second, boolean reverse) { 
  	this.reverse = reverse;
    this.first= first;
    this.second= second;
  }

  /**
   * Undo takes the node from the realizer now applied, second, and puts first back on it. With
   * reverse set, first takes second's selection state before the switch.
   */
  public void undo() {
    Element2 node=second.getNode();
    GraphContext view=(GraphContext)node.getGraph();
    if(reverse) first.setSelected(second.isSelected());
    view.setRealizer(node,first);
  }

  public void redo() {
    Element2 node=first.getNode();
    GraphContext view=(GraphContext)node.getGraph();
    if(reverse) second.setSelected(first.isSelected());
    view.setRealizer(node,second);
  }
}
