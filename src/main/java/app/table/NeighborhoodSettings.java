package app.table;

import app.algo.Neighborhoods;
import app.layout.DataProviders;
import app.layout.Filters;
import app.layout.GraphCopier;
import hierarchy.tree.EdgeRouter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Computes the neighborhood of the selected elements and copies it into the
 * result graph.
 */
public class NeighborhoodSettings extends ForwardingTool {
  /**
   * Neighborhood type that is evaluated as bit 1.
   */
  public static final byte TYPE_ONE = 1;
  
  /**
   * Neighborhood type that is evaluated as bit 2.
   */
  public static final byte TYPE_TWO = 2;
  
  /**
   * Neighborhood type that combines {@link #TYPE_ONE} and {@link #TYPE_TWO}.
   */
  public static final byte TYPE_THREE = 3;
  
  /**
   * Neighborhood type that is evaluated as bit 4.
   */
  public static final byte TYPE_FOUR = 4;
  
  /**
   * Edge policy that collects no edges.
   */
  public static final byte EDGE_NONE = 0;
  
  /**
   * Edge policy that collects all edges between collected nodes.
   */
  public static final byte EDGE_INCOMING = 1;
  
  /**
   * Edge policy that collects the edges between consecutive neighborhood layers.
   */
  public static final byte EDGE_OUTGOING = 2;
  
  /**
   * Default focused folder policy.
   */
  public static final int FOLDER_NONE = 0;
  
  /**
   * Focused folder policy that is passed as nesting flag to the neighborhood
   * collection.
   */
  public static final int FOLDER_FOCUSED = 1;
  
  /**
   * Creates a new instance for the specified original graph.
   * @see #getGraph()
   */
  public NeighborhoodSettings(final EditSession original) {
    // The model defaults to the layout graph of the original session.
    this(original, original.getLayoutGraph());
  }

  /**
   * Creates a new instance for the specified original graph and model.
   * @see #getGraph()
   * @see #getSecondaryGraph()
   */
  public NeighborhoodSettings(final EditSession original,
                              final app.layout.LayoutGraph model) {
    // The result graph defaults to the model's original graph, which must be an EditSession or the
    // cast throws ClassCastException.
    this(original, model, (EditSession)model.getOriginalGraph());
  }

  /**
   * Creates a new instance for the specified original graph, model
   * and result graph.
   * @see #getGraph()
   * @see #getSecondaryGraph()
   */
  public NeighborhoodSettings(final EditSession original,
                              final app.layout.LayoutGraph model,
                              final EditSession result) {
    super(original, model, result);
  }
  
  /**
   * Returns the depth of the neighborhoods.
   */
  public int getDepth() {
    return depth;
  }

  /**
   * Sets the depth of the neighborhoods. Negative values are treated as 0.
   */
  public void setDepth(final int d) {
    this.depth = Math.max(0, d);
  }

  /**
   * Returns the neighborhood type.
   */  
  public byte getNeighborhoodType() {
    return neighborhoodType;
  }

  /**
   * Sets the neighborhood type.
   */
  public void setNeighborhoodType(final byte neighborhoodType) {
    // Only the four declared types are stored, so a stored type always has bit 1, 2 or 4 set and
    // updateNeighborhood runs at least one pass. Any other value, including 0, throws.
    switch (neighborhoodType) {
      case TYPE_ONE:
      case TYPE_TWO:
      case TYPE_THREE:
      case TYPE_FOUR:
        this.neighborhoodType = neighborhoodType;
        break;
      default:
        throw new IllegalArgumentException(
            "Unsupported neighborhood type: " + neighborhoodType
        );
    }
  }

  /**
   * Returns the policy for collecting edges between the nodes of the
   * neighborhood.
   */
  public byte getEdgePolicy() {
    return edgePolicy;
  }

  /**
   * Sets the policy for collecting edges between the nodes of the
   * neighborhood.
   */
  public void setEdgePolicy(final byte edgePolicy) {
    // EDGE_NONE is accepted and makes collectNeighbors add no edges at all.
    switch (edgePolicy) {
      case EDGE_NONE:
      case EDGE_INCOMING:
      case EDGE_OUTGOING:
        this.edgePolicy = edgePolicy;
        break;
      default:
        throw new IllegalArgumentException(
            "Unsupported edge policy: " + edgePolicy
        );
    }
  }
  
  /**
   * Returns whether the neighborhood is copied into the result graph
   * including the parent nodes of the collected nodes.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Sets whether the neighborhood is copied into the result graph
   * including the parent nodes of the collected nodes.
   */
  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }
  
  /**
   * Returns the focused folder policy.
   */
  public int getFocusedFolderPolicy() {
    return focusedFolderPolicy;
  }
  
  /**
   * Sets the focused folder policy.
   */
  public void setFocusedFolderPolicy(final int focusedFolderPolicy) {
    switch (focusedFolderPolicy) {
      case FOLDER_FOCUSED: case FOLDER_NONE:
        this.focusedFolderPolicy = focusedFolderPolicy;
        break;
      default:
        throw new IllegalArgumentException(
            "Unsupported focused folder policy: " +
                focusedFolderPolicy
        );
    }
  }

  @Override
  protected void updateNeighborhood() {
    // An empty selection leaves the result graph as it was.
    if (selected.isEmpty()) {
      return;
    }
    final EditSession original = getGraph();
    final EdgeRouter router = original.getEdgeRouter();
    final app.graph.NodeList nodes = new app.graph.NodeList(selected.iterator());
    // Ancestors are added and the graph is copied only when enabled and the original graph has an
    // edge router. Otherwise the plain neighbor sets go to adapter.createSubgraph.
    if (isEnabled() && router != null) {
      // Only the constructor call matters here; the created router is not kept.
      if(getSecondaryGraph().getEdgeRouter() == null) new EdgeRouter(getSecondaryGraph());

      // Linked sets keep nodes in collection order, with ancestors appended after all neighbors.
      final Set targetNodes = new LinkedHashSet();
      final Set targetEdges = new LinkedHashSet();
      // Each set bit runs one pass into the same sets. TYPE_THREE therefore runs both the TYPE_ONE
      // and TYPE_TWO passes, and a node found by both is stored once.
      if ((getNeighborhoodType() & TYPE_ONE) == TYPE_ONE) {
        collectNeighbors(TYPE_ONE, original, nodes, targetNodes, targetEdges);
      }
      if ((getNeighborhoodType() & TYPE_TWO) == TYPE_TWO) {
        collectNeighbors(TYPE_TWO, original, nodes, targetNodes, targetEdges);
      }
      if ((getNeighborhoodType() & TYPE_FOUR) == TYPE_FOUR) {
        // Bit 4 is collected with TYPE_THREE, which takes the default branches: the false variant
        // in createNeighborhoodSets and all edges of a node in selectEdgeIterator.
        collectNeighbors(TYPE_THREE, original, nodes, targetNodes, targetEdges);
      }

      // add all ancestors of the collected nodes
      final Set targetParents = new LinkedHashSet();
      // Seeding with null stops the walk at a null parent as well as at any ancestor already
      // recorded, so shared ancestors are walked only once. The null is removed again after the
      // loop.
      targetParents.add(null);
      for (Iterator nodeIter = targetNodes.iterator(); nodeIter.hasNext();) {
        app.graph.Element2 node = (app.graph.Element2)nodeIter.next();
        do {
          node = router.getParentNode(node);
        } while (targetParents.add(node));
      }
      targetParents.remove(null);
      targetNodes.addAll(targetParents);
      
      final GraphCopier layout = new GraphCopier(new Router(this));
      layout.copy(
          original,
          DataProviders.forNodes(targetNodes),
          DataProviders.forEdges(targetEdges),
          getSecondaryGraph()
      );
    } else {
      final Set targetNodes = new HashSet();
      final Set targetEdges = new HashSet();
      if ((getNeighborhoodType() & TYPE_ONE) == TYPE_ONE) {
        collectNeighbors(TYPE_ONE, original, nodes, targetNodes, targetEdges);
      }
      if ((getNeighborhoodType() & TYPE_TWO) == TYPE_TWO) {
        collectNeighbors(TYPE_TWO, original, nodes, targetNodes, targetEdges);
      }
      if ((getNeighborhoodType() & TYPE_FOUR) == TYPE_FOUR) {
        collectNeighbors(TYPE_THREE, original, nodes, targetNodes, targetEdges);
      }
      adapter.createSubgraph(targetNodes, targetEdges);
    }
  }

  protected app.graph.Edge createLink(final app.graph.Element2 s,
                                    final app.graph.Element2 t) {
    return Router.createEdge(s, t);
  }
  
  private void collectNeighbors(final byte type,
                                final EditSession original,
                                final app.graph.NodeList sources,
                                final Collection targetNodes,
                                final Collection targetEdges) {
    final app.graph.NodeList[] sets = 
        createNeighborhoodSets(
            type,
            original,
            sources
        );
    for (int i = 0; i < sets.length; ++i) {
      targetNodes.addAll(sets[i]);
    }
    // EDGE_NONE matches no case, so no edges are added.
    switch (getEdgePolicy()) {
      case EDGE_INCOMING:
        // targetNodes also holds the nodes of earlier passes, so edges between nodes from
        // different passes are collected too. Each call scans every edge of the original graph.
        collectEdgesBetween(original, targetNodes, targetEdges);
        return;
      case EDGE_OUTGOING:
        collectEdgesFromSubgraphs(
            sets,
            type,
            targetEdges
        );
        return;
    }
  }
  
  private app.graph.NodeList[] createNeighborhoodSets(final byte type,
                                           final EditSession original,
                                           final app.graph.NodeList sources) {
    // Requests depth + 1 layers; for example, depth 2 gives 3 layers. Integer.MAX_VALUE stays as
    // is so the addition cannot wrap.
    final int layers = getDepth() < Integer.MAX_VALUE ? getDepth() + 1 : getDepth();
    switch (type) {
      case TYPE_ONE:
        return Neighborhoods.getLayers(
            original,
            sources,
            (byte) 1,
            Filters.acceptAll(),
            layers
        );
      case TYPE_TWO:
        return Neighborhoods.getLayers(
            original,
            sources,
            true,
            Filters.acceptAll(),
            layers
        );
      default:
        return Neighborhoods.getLayers(
            original,
            sources,
            false,
            Filters.acceptAll(),
            layers
        );
    }
  }

  private static void collectEdgesBetween(final EditSession original,
                                          final Collection nodes,
                                          final Collection edges) {
    for (app.graph.EdgeCursor it = original.edges(); it.ok(); it.next()) {
      final app.graph.Edge e = it.edge();
      if (nodes.contains(e.source()) &&
              nodes.contains(e.target())) {
        edges.add(e);
      }
    }
  }
  
  /**
   * Collects only edges that join a node to the layer before it. With layers L0, L1 and L2, edges
   * between L0 and L1 are found while scanning L1, and edges between L1 and L2 while scanning L2.
   * Layer 0 contributes nothing because tmp starts empty.
   */
  private static void collectEdgesFromSubgraphs(final app.graph.NodeList[] sets,
                                                final byte type,
                                                final Collection edges) {
    final Set tmp = new HashSet();
    for (int i = 0; i < sets.length; ++i) {
      for (app.graph.NodeCursor nc = sets[i].nodes(); nc.ok(); nc.next()) {
        final app.graph.Element2 node = nc.node();
        app.graph.EdgeCursor ec = selectEdgeIterator(node, type);
        while (ec.ok()) {
          final app.graph.Edge e = ec.edge();
          // An edge whose other end is only in the same layer, or in no earlier layer, is skipped.
          if (tmp.contains(e.opposite(node))) {
            edges.add(e);
          }
          ec.next();
        }
      }
      // tmp is refilled after scanning layer i, so the next layer is matched against layer i only.
      tmp.clear();
      tmp.addAll(sets[i]);
    }
  }

  /**
   * TYPE_ONE follows in-edges, TYPE_TWO follows out-edges, and any other type follows both.
   */
  private static app.graph.EdgeCursor selectEdgeIterator(final app.graph.Element2 node, final byte type) {
    switch (type) {
      case TYPE_ONE:
        return node.inEdges();
      case TYPE_TWO:
        return node.outEdges();
      default:
        return node.edges();
    }
  }

  /**
   * Runs NeighborhoodCollector with a filter chosen by the edge policy. Nesting is used only under
   * FOLDER_FOCUSED.
   */
  private void applyEdgePolicy(final byte type,
                               final EditSession original,
                               final Collection nodes,
                               final Collection links,
                               final Collection edges) {
    final EdgeRouter router = original.getEdgeRouter();
    final int depth = getDepth();
    final boolean useNesting = getFocusedFolderPolicy() == FOLDER_FOCUSED;
    switch (getEdgePolicy()) {
      case EDGE_NONE:
        NeighborhoodCollector.collect(
            router,
            nodes,
            type,
            depth,
            useNesting,
            NeighborhoodCollector.createFilter(links)
        );
        break;
      case EDGE_INCOMING:
        // one level deeper, unless the depth is 0 or Integer.MAX_VALUE
        final int extendedDepth =
            0 < depth && depth < Integer.MAX_VALUE ? depth + 1 : depth;
        // For example, depth 2 becomes 3. Integer.MAX_VALUE stays as is so the addition cannot
        // wrap. The same extended depth is passed to the filter.
        NeighborhoodCollector.collect(
            router,
            nodes,
            type,
            extendedDepth,
            useNesting,
            NeighborhoodCollector.createFilter(links, edges, extendedDepth)
        );
        break;
      case EDGE_OUTGOING:
        NeighborhoodCollector.collect(
            router,
            nodes,
            type,
            depth,
            useNesting,
            NeighborhoodCollector.createFilter(links, edges)
        );
        break;
    }
  }

  /**
   * Defaults are depth 1, both directions, edges between consecutive layers, and disabled. Until
   * setEnabled(true) is called, updateNeighborhood takes the createSubgraph path.
   */
  private int depth = 1;
  private byte neighborhoodType = TYPE_THREE;
  private byte edgePolicy = EDGE_OUTGOING;
  private boolean enabled;
  private int focusedFolderPolicy = FOLDER_NONE;
  
  private static final long cipherKey2 = 
      KeyDerivation.intern(-5807861221689316564L, 5381900269933328501L, null).nextHash(247485166444851L);
}
