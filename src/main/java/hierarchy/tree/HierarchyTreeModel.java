/*
 * A Swing TreeModel over an EdgeRouter's node hierarchy. The root is the router's root graph, and
 * every other tree node is a graph node. Child lists live in childrenCache, keyed by the parent (a
 * node or the root graph), and each node's parent is cached in parentCache. The constructor fills
 * the lists once through loadNodes and registers a ManagerListener with the router. That listener
 * keeps the lists current through the static package accessors at the end of the class. A
 * comparator, when set, keeps every list sorted, and markDirty and flushDirty batch node
 * refreshes.
 */
package hierarchy.tree;

import app.graph.Graph;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.table.Diagram;
import app.util.Sorting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * TreeModel that displays the node hierarchy managed by an EdgeRouter.
 */
public class HierarchyTreeModel implements TreeModel {
  EdgeRouter manager;

  ArrayList listeners;
  /**
   * Lists are created on first lookup, so a query on any object adds an empty list for it.
   * parentCache holds either a parent node or the root graph, never null.
   */
  Map childrenCache;
  Map parentCache;

  /**
   * Nodes collected by markDirty and refreshed together by flushDirty; being a set, a node marked
   * twice is refreshed once.
   */
  Set pendingNodes;

  ManagerListener graphListener;

  Comparator comparator;

  /**
   * Set while flushDirty runs, so a nested flushDirty call returns without doing anything.
   */
  boolean updating;

  private static final byte MODE_NONE = 0;
  private static final byte MODE_ADD = 1;
  private static final byte MODE_REMOVE = 2;
  private static final byte MODE_UPDATE = 3;

  public HierarchyTreeModel(EdgeRouter manager) {
    this.manager = manager;

    graphListener = new ManagerListener(this, null);
    listeners = new ArrayList();
    childrenCache = new HashMap();
    parentCache = new HashMap();
    pendingNodes = new HashSet();

    manager.addRouterListener(graphListener);

    // The router listener is registered before the initial load.
    loadNodes(manager.getRootGraph());
  }


  /**
   * After dispose, any call that touches the cleared fields throws NullPointerException. Only
   * removeTreeModelListener checks for null.
   */
  public void dispose() {
    listeners = null;
    childrenCache = null;
    parentCache = null;
    pendingNodes = null;
    manager.removeRouterListener(graphListener);
    manager = null;
    graphListener = null;
  }

  /**
   * Depth-first: each node goes into its parent's list before the inner graph of a folder node is
   * walked.
   */
  private void loadNodes(Graph graph) {
    for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
      Element2 node = cursor.node();
      insertNode(node);

      // Only folders lead into another graph. Which list a node joins is decided by findParent,
      // not by the graph being walked.
      if (this.manager.isFolderNode(node)) {
        loadNodes(this.manager.getInnerGraph(node));
      }
    }
  }


  public void setComparator(Comparator comparator) {
    this.comparator = comparator;

    // re-sort data model
    sortChildren(getRoot());
  }

  /**
   * Sorts the parent's list, then recurses into each child's list. With a null comparator it does
   * nothing, so clearing the comparator leaves the current order.
   */
  private void sortChildren(Object parent) {
    if (isSorting()) {
      ArrayList list = childrenOf(parent);


      Sorting.sort(list, comparator);
      for (Iterator it = list.iterator(); it.hasNext();) {
        Object node = it.next();
        sortChildren(node);
      }
    }
  }

  public Comparator getComparator() {
    return comparator;
  }

  private boolean isSorting() {
    return comparator != null;
  }


  /**
   * A parent is computed once and cached. The entry is dropped only in removeNode, so a moved node
   * has to be removed and inserted again to get its new parent.
   */
  private Object findParent(Object node) {
    Object parent = parentCache.get(node);
    if (parent == null) {
      Element2 n = (Element2) node;
      parent = manager.getParentNode(n);

      // nodes without a parent node belong to the root graph
      if (parent == null) {
        parent = manager.getRootGraph();
      }

      parentCache.put(n, parent);
    }
    return parent;
  }


  public void addTreeModelListener(TreeModelListener treeModelListener) {
    listeners.add(treeModelListener);
  }

  public void removeTreeModelListener(TreeModelListener treeModelListener) {
    if (listeners != null) {
      listeners.remove(treeModelListener);
    }
  }

  public Object getChild(Object parent, int index) {
    return childrenOf(parent).get(index);
  }

  public int getChildCount(Object parent) {
    return childrenOf(parent).size();
  }

  public int getIndexOfChild(Object parent, Object child) {
    // Returns -1 for an object that is not in the parent's list.
    return childrenOf(parent).indexOf(child);
  }

  public Object getRoot() {
    return manager.getRootGraph();
  }

  /**
   * The root graph is never a leaf. A node is a leaf unless it is a folder or group node, and a
   * node that has left its graph is always a leaf.
   */
  public boolean isLeaf(Object node) {
    if (node instanceof Element2) {
      Element2 n = (Element2) node;

      // a node that belongs to no graph is a leaf
      if (n.getGraph() == null) {
        return true;
      } else	 {
        // folder and group nodes have children
        if (manager.isFolderNode(n)) {
          return false;
        }

        if (manager.isGroupNode(n)) {
          return false;
        }
        return true;
      }
    } else {
      return false;
    }
  }

  /**
   * Selects the edited node, sets its label to the new text, and updates its diagram's layout. It
   * then climbs through the router's anchor nodes and updates each enclosing diagram until no
   * anchor remains.
   */
  public void valueForPathChanged(TreePath treePath, Object object) {
    Object lastNode = treePath.getLastPathComponent();

    if (lastNode instanceof Element2) {
      Element2 node = (Element2) lastNode;
      Object container = node.getGraph();

      if (container instanceof Diagram) {
        Diagram graph = (Diagram) container;

        graph.selectNodes(new NodeList(node).nodeCursor());
        graph.setLabelText(node, object.toString());
        graph.updateLayout();

        EdgeRouter parentManager = EdgeRouter.getRouter(graph);
        if (parentManager != null) {
          Element2 n = parentManager.getAnchorNode(graph);
          while (n != null) {
            ((Diagram) n.getGraph()).updateLayout();

            // Each step moves one level up, to the anchor of the graph that held the previous
            // anchor.
            n = parentManager.getAnchorNode(n.getGraph());
          }
        }
      }
    }
  }

  private int indexInParent(Object node) {
    return childrenOf(findParent(node)).indexOf(node);
  }

  /**
   * Example: for the sorted list [a, c], inserting b makes binarySearch return -2, so i becomes 1
   * and the list becomes [a, b, c]. The list must already be sorted by the same comparator. The
   * returned index is the position the caller can report to tree listeners.
   */
  private int insertNode(Object node) {
    ArrayList list = childrenOf(findParent(node));
    if (isSorting()) {
      int i = Collections.binarySearch(list, node, comparator);
      if (i < 0) {
        i = -i - 1;
      }
      list.add(i, node);
      return i;
    } else {
      list.add(node);
      return list.size() - 1;
    }
  }

  /**
   * Returns -1 and leaves both caches unchanged when the node is not in its parent's list. The
   * removed node's own child list stays in childrenCache.
   */
  private int removeNode(Object node) {
    List list = childrenOf(findParent(node));
    int index = list.indexOf(node);
    if (index >= 0) {
      list.remove(index);
      parentCache.remove(node);
    }
    return index;
  }

  private ArrayList childrenOf(Object node) {
    ArrayList result = (ArrayList) childrenCache.get(node);
    if (result == null) {
      result = new ArrayList();
      childrenCache.put(node, result);
    }
    return result;
  }


  /**
   * A node is recorded only when it still has a graph and that graph reports that it needs a
   * refresh.
   */
  void markDirty(Element2 node) {
    Diagram graph = (Diagram) node.getGraph();
    if (graph != null && graph.needsRefresh(node)) {
      pendingNodes.add(node);
    }
  }

  void flushDirty() {
    if (!updating) {
      updating = true;
      try {
        for (Iterator it = pendingNodes.iterator(); it.hasNext();) {
          Element2 node = (Element2) it.next();
          Diagram graph = (Diagram) node.getGraph();

          if (graph != null) {
            graph.refresh(node, true);
          }
        }

        // Cleared only after every refresh succeeds. If one throws, the set keeps its nodes, and
        // the finally block still resets updating.
        pendingNodes.clear();
      } finally {
        updating = false;
      }
    }
  }

  public static Comparator nodeOrderComparator() {
    return new NodeOrderComparator();
  }

  public static Comparator reverseOrderComparator() {
    return new ReverseOrderComparator();
  }

  public static Comparator createComparator(final EdgeRouter manager) {
    return new TreeComparator(manager);
  }

  // package-level access to the private helpers
  static int insertNode(HierarchyTreeModel model, Object node) {
    return model.insertNode(node);
  }

  static int removeNode(HierarchyTreeModel model, Object node) {
    return model.removeNode(node);
  }

  static boolean isSorting(HierarchyTreeModel model) {
    return model.isSorting();
  }

  static int indexInParent(HierarchyTreeModel model, Object node) {
    return model.indexInParent(node);
  }
}
