/*
 * Holds a selection of either edges or nodes of the tool's graph, fixed by the type given at
 * construction. Operations for the other kind do nothing, return false or give an empty iterator.
 * Adds reject null or foreign elements and may first empty the set. registerObserver creates one
 * selection listener and adds it to the graph, and createPainter supplies a hover tracker for this
 * selection.
 */
package app.table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class GraphSelection extends AbstractTool {
  public static final byte TYPE_NODE = 1;

  public static final byte TYPE_EDGE = 2;

  final byte type;

  Graph2DSelectionListener observer;

  /**
   * When true, each accepted add empties the set first, so at most one element stays selected.
   */
  boolean clearOnAdd;

  int limit;

  /**
   * One raw set serves whichever kind the type names, and membership follows the elements' equals.
   */
  final Set selected;
  
  protected GraphSelection(final byte type) {
    switch(type) {
      case TYPE_NODE:
      case TYPE_EDGE:
        this.type = type;
        break;
      default:
        throw new IllegalArgumentException(
            "Unsupported type: " + type);
    }
    this.limit = 100;
    this.selected = new HashSet();
  }
  
  public byte getType() {
    return type;
  }

  public boolean isClearOnAdd() {
    return clearOnAdd;
  }

  public void setClearOnAdd(final boolean clearOnAdd) {
    this.clearOnAdd = clearOnAdd;
  }
  
  public int getLimit() {
    return limit;
  }

  public void setLimit(final int limit) {
    this.limit = limit;
  }

  public void addEdge(final app.graph.Edge e) {
    if (TYPE_EDGE != type) return;
    // The edge must belong to getGraph(). The message tells a null edge apart from an edge of
    // another graph.
    if(e == null || e.getGraph() != getGraph()) throw new IllegalArgumentException(
        e == null ? "null" : "edge not in model graph");
    // The set is cleared only after validation, so a rejected add leaves the selection as it was.
    if(clearOnAdd) selected.clear();
    selected.add(e);
  }

  public void removeEdge(final app.graph.Edge e) {
    if (TYPE_EDGE == type) selected.remove(e);
  }

  public boolean containsEdge(final app.graph.Edge e) {
    if (TYPE_EDGE != type) return false;
    return selected.contains(e);
  }

  public void clearEdges() {
    if (TYPE_EDGE == type) selected.clear();
  }

  public Iterator edgeIterator() {
    // An unmodifiable view is used, so callers cannot remove elements through the returned
    // iterator.
    if (TYPE_EDGE == type) return Collections.unmodifiableCollection(selected).iterator();
    return Collections.EMPTY_LIST.iterator();
  }

  public void addNode(final app.graph.Element2 s) {
    if (TYPE_NODE != type) return;
    if(s == null || s.getGraph() != getGraph()) throw new IllegalArgumentException(
        s == null ? "null" : "node not in model graph");
    if(clearOnAdd) selected.clear();
    selected.add(s);
  }

  public void removeNode(final app.graph.Element2 s) {
    if (TYPE_NODE == type) selected.remove(s);
  }

  public boolean containsNode(final app.graph.Element2 s) {
    if (TYPE_NODE != type) return false;
    return selected.contains(s);
  }

  public void clearNodes() {
    if (TYPE_NODE == type) selected.clear();
  }

  public Iterator nodeIterator() {
    if (TYPE_NODE == type) return Collections.unmodifiableCollection(selected).iterator();
    return Collections.EMPTY_LIST.iterator();
  }

  public void registerObserver() {
    // The observer is created once and reused, so unregisterObserver removes the same instance
    // that was added.
    if (this.observer == null) observer = createObserver();
    getGraph().addSelectionListener(observer);
  }

  public void unregisterObserver() {
    // This does nothing if no observer was ever created. The observer is kept, so a later register
    // adds it again.
    if(observer != null) getGraph().removeSelectionListener(observer);
  }
  
  protected Graph2DSelectionListener createObserver() {
    return new SelectionObserver(this);
  }
  
  public InputAdapter createPainter() {
    return new HoverTracker(this);
  }
  
  private static final long cipherKey = 
      KeyDerivation.intern(-6597802561525479938L, -5790631519403959981L, null).nextHash(280460180894980L);
}
