/*
 * Swing action that removes selected parts of the graph in an EditorView's session, limited by a
 * bitmask: bends, edge labels and edges first, then nodes with their ports, labels, table rows and
 * columns. applyTo wraps the run in session.begin and session.end, sends each edge through
 * processItem, then sends nodes through processElement in router order or node cursor order.
 * processElement binds each node label to the row, column or port it belongs to, performs the
 * removals, then drops those bindings. The accept methods are overridable filters and the remove
 * and clear methods are overridable hooks. In strict mode a table node stays when any of its rows
 * or columns was accepted.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.EdgeList;
import app.graph.NodeList;
import app.graph.NodeCursor;
import layout.NodeLabelModel;
import hierarchy.tree.EdgeRouter;
import app.table.hierarchy.AutoBoundsFeature;
import app.layout.tree.Child;
import app.table.tree.ChildLookup;
import app.layout.tree.Group;
import app.layout.tree.GroupNode;
import app.layout.tree.Leaf;
import app.table.tree.LeafLookup;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

public class DeleteSelectionAction extends AbstractAction {
   /**
    * Bit flags for the mask. A part type is removable only when its bit is set, tested as (mask &
    * bit) == bit.
    */
   public static final int ALLOW_BENDS = 1;
   public static final int ALLOW_EDGES = 2;
   public static final int ALLOW_EDGE_LABELS = 4;
   public static final int ALLOW_NODES = 8;
   public static final int ALLOW_GROUP_NODES = 16;
   public static final int ALLOW_TABLE_NODES = 32;
   public static final int ALLOW_NODE_LABELS = 64;
   public static final int ALLOW_TABLE_ROWS = 128;
   public static final int ALLOW_TABLE_COLUMNS = 256;
   public static final int ALLOW_NODE_PORTS = 512;
   /**
    * 56 = ALLOW_NODES (8) | ALLOW_GROUP_NODES (16) | ALLOW_TABLE_NODES (32).
    */
   public static final int ALLOW_ALL_NODES = 56;
   /**
    * 639 sets every bit except ALLOW_TABLE_ROWS (128) and ALLOW_TABLE_COLUMNS (256), so rows and
    * columns are kept unless the mask is changed.
    */
   private static final int DEFAULT_MASK = 639;
   /**
    * 1023 sets all ten bits.
    */
   public static final int ALLOW_ALL = 1023;
   private final EditorView target;
   private int mask;
   private boolean strict;
   /**
    * Set by acceptRow and acceptColumn whenever they accept, and cleared at the start and end of
    * each processElement. Strict mode reads it in acceptNode.
    */
   private boolean hadRemoval;
   /**
    * Per-node maps from a node label to the row (vertexMap), column (edgeMap) or port (groupMap)
    * it is bound to. collectMaps fills them, acceptNodeLabel reads them, and they are null outside
    * processElement.
    */
   private Map vertexMap;
   private Map edgeMap;
   private Map groupMap;
   /**
    * Elements whose node list was already given to session.add. It is created for the node phase
    * of applyTo and dropped after it.
    */
   private Set visited;
   /**
    * When set and the session has a router, a node that will change also pulls in its router
    * partner.
    */
   private boolean expanded;

   public DeleteSelectionAction() {
      this(null);
   }

   /**
    * The target may be null. resolveTarget passes it, with the event, to EditorActions.viewOf.
    */
   public DeleteSelectionAction(EditorView target) {
      super(EditorActions.SELECT_ACTION);
      this.target = target;
      this.mask = DEFAULT_MASK;
   }

   public int getMask() {
      return this.mask;
   }

   public void setMask(int mask) {
      this.mask = mask;
   }

   public boolean isStrict() {
      return this.strict;
   }

   public void setStrict(boolean strict) {
      this.strict = strict;
   }

   public boolean isExpanded() {
      return this.expanded;
   }

   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   protected boolean acceptEdgeLabel(Edge edge, EdgeLabel label) {
      return (this.getMask() & ALLOW_EDGE_LABELS) == ALLOW_EDGE_LABELS && label.isSelected();
   }

   protected boolean acceptBend(Edge edge, Bend label) {
      return (this.getMask() & ALLOW_BENDS) == ALLOW_BENDS && label.isSelected();
   }

   protected boolean acceptEdge(EditSession session, Edge edge) {
      // && binds tighter than ||, so an edge is accepted when it is selected with ALLOW_EDGES set,
      // or when the port at either end is accepted; an accepted port therefore takes its edges
      // with it.
      return (this.getMask() & ALLOW_EDGES) == ALLOW_EDGES && session.isEdgeSelected(edge) || this.matchesElement(session, edge, true) || this.matchesElement(session, edge, false);
   }

   /**
    * Looks up the edge's port at the chosen end. With no port there, that end never matches.
    */
   private boolean matchesElement(EditSession session, Edge edge, boolean atSource) {
      NodePort item = NodePort.find(session, edge, atSource);
      return item != null && this.acceptNodePort(atSource ? edge.source() : edge.target(), item);
   }

   /**
    * Needs ALLOW_NODE_LABELS, and then either isEndpoint or an accepted row, column or port bound
    * to the label in the maps. It must run between collectMaps and resetMaps, since it reads the
    * maps, and its row and column checks also set hadRemoval.
    */
   protected boolean acceptNodeLabel(Element2 node, NodeLabel bend) {
      return (this.getMask() & ALLOW_NODE_LABELS) == ALLOW_NODE_LABELS && (bend.isEndpoint() || this.vertexMap.containsKey(bend) && this.acceptRow(node, (Child)this.vertexMap.get(bend)) || this.edgeMap.containsKey(bend) && this.acceptColumn(node, (Leaf)this.edgeMap.get(bend)) || this.groupMap.containsKey(bend) && this.acceptNodePort(node, (NodePort)this.groupMap.get(bend)));
   }

   /**
    * An accepted row sets hadRemoval for the current node even when the call is only a test, as in
    * hasSelection.
    */
   protected boolean acceptRow(Element2 node, Child child) {
      boolean accepted = (this.getMask() & ALLOW_TABLE_ROWS) == ALLOW_TABLE_ROWS && child.isTerminal();
      this.hadRemoval |= accepted;
      return accepted;
   }

   protected boolean acceptColumn(Element2 node, Leaf leaf) {
      boolean accepted = (this.getMask() & ALLOW_TABLE_COLUMNS) == ALLOW_TABLE_COLUMNS && leaf.isTerminal();
      this.hadRemoval |= accepted;
      return accepted;
   }

   /**
    * Unselected nodes are never accepted. Table nodes (GroupNode items) need ALLOW_TABLE_NODES
    * and, in strict mode, no row or column accepted so far for this node. Nodes the router reports
    * as routed need ALLOW_GROUP_NODES, and all others need ALLOW_NODES.
    */
   protected boolean acceptNode(EditSession session, Element2 node) {
      int mask = this.getMask();
      if (!session.isElementSelected(node)) {
         return false;
      } else if (EditorActions.itemOf(session, node) instanceof GroupNode) {
         return (mask & ALLOW_TABLE_NODES) == ALLOW_TABLE_NODES && (!this.isStrict() || !this.hadRemoval);
      } else {
         EdgeRouter router = EdgeRouter.of(session);
         if (router != null && router.isRouted(node)) {
            return (mask & ALLOW_GROUP_NODES) == ALLOW_GROUP_NODES;
         } else {
            return (mask & ALLOW_NODES) == ALLOW_NODES;
         }
      }
   }

   protected boolean acceptNodePort(Element2 node, NodePort item) {
      return (this.getMask() & ALLOW_NODE_PORTS) == ALLOW_NODE_PORTS && item.isActive();
   }

   /**
    * collectMaps must bind the labels before updateRouting reads them; resetMaps then drops the
    * maps and hadRemoval so the next node starts clean.
    */
   protected void processElement(EditSession session, Element2 node) {
      this.collectMaps(session, node);
      this.updateRouting(session, node);
      this.resetMaps(session, node);
   }

   /**
    * Performs every removal for one node. It records what will change through session.add, clears
    * accepted rows and columns, removes accepted ports and labels from the last index down, and
    * last removes the node itself if it was accepted.
    */
   private void updateRouting(EditSession session, Element2 node) {
      boolean flag = NodeItem.FLAG;
      AutoBoundsFeature reopened = null;
      NodeRealizer item = EditorActions.itemOf(session, node);
      // hasSelection runs before acceptNode because its child and leaf checks set hadRemoval,
      // which strict mode reads.
      boolean selected = this.hasSelection(item, node);
      boolean routed = this.acceptNode(session, node);
      // The partner's open handle is closed while this node changes. reopened remembers it so it
      // can be opened again at the end.
      if ((selected || routed) && this.isExpanded() && session.getRouter() != null) {
         Element2 partner = session.getRouter().partner(node);
         if (partner != null) {
            // The visited set adds each node list only once per element across the whole run.
            if (this.visited.add(partner)) {
               session.add((new NodeList(partner)).nodes());
            }

            AutoBoundsFeature handle = session.routeOf(partner).getHandle();
            if (handle != null && handle.isOpen()) {
               handle.setOpen(false);
               reopened = handle;
            }
         }
      }

      // A node with something to remove records its node list once and, when node.size() is
      // positive, its edges too.
      if (selected) {
         if (this.visited.add(node)) {
            session.add((new NodeList(node)).nodes());
         }

         if (node.size() > 0) {
            session.add(node.edges());
         }
      }

      if (item instanceof GroupNode) {
         Group group = ((GroupNode)item).getGroup();

         groupTree:
         {
            topChildren:
            {
               otherChildren:
               {
                  // Top-level rows are cleared depth-first from the last index down to index 1.
                  // With two or more rows, row 0 is handled the same way and the single-row
                  // descent below is skipped.
                  for(int index = group.childCount(); index-- > 1; ) {
                     this.clearRowTree(node, group.child(index));
                     if (flag) {
                        break otherChildren;
                     }
                  }

                  if (group.childCount() > 1) {
                     this.clearRowTree(node, group.child(0));
                     if (!flag) {
                        break topChildren;
                     }
                  }
               }

               // With a single top-level child, its own children are visited instead. A table
               // without rows has none.
               if (group.childCount() == 0) {
                  break topChildren;
               }
               Child firstChild = group.child(0);

               descend:
               {
                  for(int index = firstChild.childCount(); index-- > 0; ) {
                     this.clearRowTree(node, firstChild.child(index));
                     if (flag) {
                        break descend;
                     }
                  }

                  // The single top-level row is cleared only when it is accepted and has sub-rows,
                  // so a table whose only row has none keeps that row.
                  if (this.acceptRow(node, firstChild) && firstChild.childCount() > 0) {
                     this.clearRow(node, firstChild);
                  }
               }
            }

            otherLeaves:
            {
               // Columns follow the same scheme as rows: top-level columns from the last index
               // down, row 0's counterpart column 0 when there are two or more, otherwise a
               // descent into the single column's sub-columns.
               for(int index = group.leafCount(); index-- > 1; ) {
                  this.clearColumnTree(node, group.leaf(index));
                  if (flag) {
                     break otherLeaves;
                  }
               }

               if (group.leafCount() > 1) {
                  this.clearColumnTree(node, group.leaf(0));
                  if (!flag) {
                     break groupTree;
                  }
               }
            }

            if (group.leafCount() == 0) {
               break groupTree;
            }
            Leaf firstLeaf = group.leaf(0);

            for(int index = firstLeaf.leafCount(); index-- > 0; ) {
               this.clearColumnTree(node, firstLeaf.leaf(index));
               if (flag) {
                  break groupTree;
               }
            }

            // As with rows, a lone top-level column without sub-columns is never cleared.
            if (this.acceptColumn(node, firstLeaf) && firstLeaf.leafCount() > 0) {
               this.clearColumn(node, firstLeaf);
            }
         }
      }

      // Ports are visited from the highest index down, so removeGroupAt(index) never shifts a port
      // still to be visited.
      for(int index = item.itemCount(); index-- > 0; ) {
         NodePort groupItem = item.item(index);
         boolean accepted = this.acceptNodePort(node, groupItem);
         if (flag) {
            break;
         }

         if (accepted) {
            this.removeNodePort(item, groupItem, index);
         }
      }

      // Labels also go from the last index down, keeping the indices of unvisited labels valid
      // after each removal.
      for(int index = item.bendCount(); index-- > 0; ) {
         NodeLabel bend = item.bend(index);
         boolean accepted = this.acceptNodeLabel(node, bend);
         if (flag) {
            break;
         }

         if (accepted) {
            this.removeNodeLabel(item, bend, index);
         }
      }

      if (routed) {
         this.removeNode(session, node);
      }

      if (reopened != null) {
         reopened.setOpen(true);
      }

   }

   /**
    * Clears hadRemoval and builds fresh maps. For each node label, its model type picks the
    * lookup: an ItemLookup model maps the label to a port by its key, and on a table node a
    * ChildLookup or LeafLookup model maps it to a row or column. The first model type that matches
    * ends the search for that label, even when its key finds nothing.
    */
   private void collectMaps(EditSession session, Element2 node) {
      boolean flag = NodeItem.FLAG;
      this.hadRemoval = false;
      this.vertexMap = new HashMap();
      this.edgeMap = new HashMap();
      this.groupMap = new HashMap();
      NodeRealizer item = EditorActions.itemOf(session, node);
      if (item.bendCount() > 0) {
         boolean isGroup = item instanceof GroupNode;
         GroupNode groupNode = isGroup ? (GroupNode)item : null;
         int index = 0;

         for(int count = item.bendCount(); index < count; ++index) {
            NodeLabel bend = item.bend(index);
            NodeLabelModel model = bend.getModel();

            lookup:
            {
               if (model instanceof ItemLookup) {
                  NodePort groupItem = ItemLookup.find(item, bend.key());
                  if (groupItem == null) {
                     break lookup;
                  }

                  this.groupMap.put(bend, groupItem);
                  if (!flag) {
                     break lookup;
                  }
               }

               if (isGroup) {
                  if (model instanceof ChildLookup) {
                     Child child = ChildLookup.find(groupNode, bend.key());
                     if (child == null) {
                        break lookup;
                     }

                     this.vertexMap.put(bend, child);
                     if (!flag) {
                        break lookup;
                     }
                  }

                  if (model instanceof LeafLookup) {
                     Leaf leaf = LeafLookup.find(groupNode, bend.key());
                     if (leaf != null) {
                        this.edgeMap.put(bend, leaf);
                     }
                  }
               }
            }

            if (flag) {
               break;
            }
         }

      }
   }

   /**
    * After this, acceptNodeLabel must not run until collectMaps builds the maps again.
    */
   private void resetMaps(EditSession session, Element2 node) {
      this.groupMap = null;
      this.edgeMap = null;
      this.vertexMap = null;
      this.hadRemoval = false;
   }

   /**
    * Does nothing when no view resolves. Otherwise it commits the session once all removals are
    * done.
    */
   public void actionPerformed(ActionEvent event) {
      EditorView view = this.resolveTarget(event);
      if (view != null) {
         this.applyTo(view);
         view.getSession().commit();
      }

   }

   /**
    * Edges are processed before any node, so bends, edge labels and edges are handled while their
    * end nodes still exist. With a router, the selected elements are copied into a list that is
    * handed to RouteCallback during router.route, and that list is then walked; without one, every
    * node from the node cursor is visited.
    */
   public void applyTo(EditorView view) {
      boolean flag = NodeItem.FLAG;
      EditSession session = view.getSession();
      session.begin();

      try {
         for(EdgeCursor edges = session.edgeCursor(); edges.valid(); edges.next()) {
            this.processItem(session, edges.current());
            if (flag) {
               break;
            }
         }

         // visited exists only for the node phase; edge processing does not use it.
         this.visited = new HashSet();
         EdgeRouter router = session.getRouter();
         if (router != null) {
            ArrayList list = new ArrayList(session.selectedElements());
            router.route(router.keyOf(session), new RouteCallback(this, list));
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               Element2 node = (Element2)iterator.next();
               this.processElement(session, node);
               if (flag) {
                  return;
               }
            }
         } else {
            for(NodeCursor nodes = session.nodeCursor(); nodes.valid(); nodes.next()) {
               this.processElement(session, nodes.current());
               if (flag) {
                  return;
               }
            }
         }

         this.visited = null;
      } catch (Throwable e) {
         session.end();
         throw e;
      }

      session.end();
   }

   /**
    * Handles one edge: accepted bends first, then accepted edge labels from the last index down,
    * then the edge itself if acceptEdge holds.
    */
   protected void processItem(EditSession session, Edge edge) {
      boolean flag = NodeItem.FLAG;
      EdgeRealizer item = session.itemsOf(edge);
      if (this.hasSelectedPart(item, edge)) {
         // The edge list is added only when some label or part will be removed. The item is
         // fetched again afterwards so the removals use the current item.
         session.add((new EdgeList(edge)).edges());
         item = session.itemsOf(edge);
      }

      for(LabelCursor labels = item.cursor(); labels.valid(); labels.next()) {
         boolean accepted = this.acceptBend(edge, labels.current());
         if (flag) {
            break;
         }

         if (accepted) {
            this.removeBend(item, labels.current());
         }
      }

      for(int index = item.size(); index-- > 0; ) {
         EdgeLabel part = item.part(index);
         boolean accepted = this.acceptEdgeLabel(edge, part);
         if (flag) {
            break;
         }

         if (accepted) {
            this.removeEdgeLabel(item, part, index);
         }
      }

      if (this.acceptEdge(session, edge)) {
         this.removeEdge(session, edge);
      }

   }

   protected EditorView resolveTarget(ActionEvent event) {
      return EditorActions.viewOf(event, this.target);
   }

   /**
    * True as soon as one bend or edge label would be accepted; the edge itself is not tested.
    * processItem uses it to decide whether to record the edge list.
    */
   boolean hasSelectedPart(EdgeRealizer item, Edge edge) {
      boolean flag = NodeItem.FLAG;
      for(LabelCursor labels = item.cursor(); labels.valid(); labels.next()) {
         boolean accepted = this.acceptBend(edge, labels.current());
         if (flag) {
            break;
         }

         if (accepted) {
            return true;
         }
      }

      if (item.size() > 0) {
         for(int index = 0; index < item.size(); ++index) {
            boolean accepted = this.acceptEdgeLabel(edge, item.part(index));
            if (flag) {
               return accepted;
            }

            if (accepted) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * True when any row, column, port or label of the node would be accepted. Rows and columns are
    * walked depth-first with a list used as a stack: for rows [A, B] where A has [A1], B is
    * popped, then A, then A1. Because acceptRow and acceptColumn set hadRemoval, this test alone
    * can keep a table node in strict mode.
    */
   boolean hasSelection(NodeRealizer item, Element2 node) {
      boolean flag = NodeItem.FLAG;
      if (item instanceof GroupNode) {
         Group group = ((GroupNode)item).getGroup();
         ArrayList pending = new ArrayList();
         pending.addAll(group.children());

         boolean accepted;
         while(!pending.isEmpty()) {
            Child child = (Child)pending.remove(pending.size() - 1);
            accepted = this.acceptRow(node, child);
            if (flag) {
               break;
            }

            if (accepted) {
               return true;
            }

            pending.addAll(child.children());
            if (flag) {
               break;
            }
         }

         pending.clear();
         pending.addAll(group.leaves());

         while(!pending.isEmpty()) {
            Leaf leaf = (Leaf)pending.remove(pending.size() - 1);
            accepted = this.acceptColumn(node, leaf);
            if (flag) {
               break;
            }

            if (accepted) {
               return true;
            }

            pending.addAll(leaf.subLeaves());
         }
      }

      if (item.itemCount() > 0) {
         Iterator iterator = item.itemIterator();

         while(iterator.hasNext()) {
            if (this.acceptNodePort(node, (NodePort)iterator.next())) {
               return true;
            }
         }
      }

      if (item.bendCount() > 0) {
         for(int index = 0; index < item.bendCount(); ++index) {
            boolean accepted = this.acceptNodeLabel(node, item.bend(index));
            if (flag) {
               return accepted;
            }

            if (accepted) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Clears bottom-up: sub-rows from the last index down first, then the row itself if accepted.
    * Returns true when this row or any descendant was cleared.
    */
   boolean clearRowTree(Element2 node, Child child) {
      boolean flag = NodeItem.FLAG;
      boolean changed = false;

      for(int index = child.childCount(); index-- > 0; ) {
         changed |= this.clearRowTree(node, child.child(index));
         if (flag) {
            return changed;
         }
      }

      if (this.acceptRow(node, child)) {
         this.clearRow(node, child);
         return true;
      }

      return changed;
   }

   /**
    * Column counterpart of clearRowTree, with the same bottom-up order and return value.
    */
   boolean clearColumnTree(Element2 node, Leaf leaf) {
      boolean flag = NodeItem.FLAG;
      boolean changed = false;

      for(int index = leaf.leafCount(); index-- > 0; ) {
         changed |= this.clearColumnTree(node, leaf.leaf(index));
         if (flag) {
            return changed;
         }
      }

      if (this.acceptColumn(node, leaf)) {
         this.clearColumn(node, leaf);
         return true;
      }

      return changed;
   }

   /**
    * Overridable removal hooks. Only removeNodePort uses its index argument.
    */
   protected void removeEdge(EditSession session, Edge edge) {
      session.remove(edge);
   }

   protected void removeEdgeLabel(EdgeRealizer item, EdgeLabel label, int index) {
      item.remove(label);
   }

   protected void removeBend(EdgeRealizer item, Bend label) {
      item.remove(label);
   }

   protected void removeNode(EditSession session, Element2 node) {
      session.remove(node);
   }

   protected void removeNodeLabel(NodeRealizer item, NodeLabel bend, int index) {
      item.removeBend(bend);
   }

   protected void removeNodePort(NodeRealizer item, NodePort groupItem, int index) {
      // Removes by position, which is why updateRouting walks ports from the last index down.
      item.removeGroupAt(index);
   }

   /**
    * An accepted row is handed to reset; nothing here detaches it from its group.
    */
   protected void clearRow(Element2 node, Child child) {
      child.reset();
   }

   protected void clearColumn(Element2 node, Leaf leaf) {
      leaf.reset();
   }

}
