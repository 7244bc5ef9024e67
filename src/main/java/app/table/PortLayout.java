package app.table;

import app.geom.Point2D2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.EdgeMap;
import layout.DataKeys;
import layout.PortConstraint;
import layout.UndoState;
import hierarchy.tree.EdgeRouter;

import java.util.Iterator;

/**
 * Registers port constraints and port groups for edges that connect to node
 * ports before a layout run, and moves the edge ends back onto their ports
 * afterwards.
 */
public class PortLayout {
  /**
   * Key under which a data provider for this configurator is registered.
   */
  public static final Object edge2dKey = "y.view.NodePortLayoutConfigurator#EDGE2D_DPKEY";

  /** Determines whether port constraints are registered for edges. */
  private boolean layoutCorners;
  /** Determines whether port groups are registered for edges. */
  private boolean layoutEdges = true;
  /**
   * Determines whether edge ends at group nodes are moved onto their ports
   * as well.
   */
  private boolean reroutePorts = true;
  /** Data provider previously registered for source port constraints. */
  private DataMap sourceMap;
  /** Data provider previously registered for target port constraints. */
  private DataMap targetMap;
  /** Data provider previously registered for source port groups. */
  private DataMap sourceSaved;
  /** Data provider previously registered for target port groups. */
  private DataMap targetSaved;
  /** Whether port groups were registered. */
  private boolean hasPendingPorts;
  /** Whether port constraints were registered. */
  private boolean anyPortChanged;
  /** A node without size, colors and labels that holds a single port. */
  private static final NodeRealizer defaultNode = createDefaultNode();

  /**
   * Determines whether port constraints are registered for edges
   * that connect to ports.
   * @return true if port constraints are registered.
   */
  public boolean isLayoutCorners() {
    return layoutCorners;
  }

  /**
   * Configures whether port constraints are registered for edges
   * that connect to ports.
   */
  public void setLayoutCorners(boolean layoutCorners) {
    this.layoutCorners = layoutCorners;
  }

  /**
   * Determines whether port groups are registered for edges that share
   * a port.
   * @return true if port groups are registered.
   */
  public boolean isLayoutEdges() {
    return layoutEdges;
  }

  /**
  * Configures whether port groups are registered for edges that share
  * a port.
  */
  public void setLayoutEdges(boolean layoutEdges) {
    this.layoutEdges = layoutEdges;
  }
  
  /**
   * Determines whether edge ends at group nodes are moved onto their ports
   * as well.
   * @see #setReroutePorts
   */
  public boolean isReroutePorts() {
    return reroutePorts;
  }

  /**
   * Configures whether edge ends at group nodes are moved onto their ports
   * as well.
   */
  public void setReroutePorts(boolean reroutePorts) {
    this.reroutePorts = reroutePorts;
  }

  /**
   * Prepares the given graph for a layout run.
   * @param context The graph to be laid out.
   */
  public void prepare(GraphContext context) {
    // Constraints are assigned before groups. The edge provider is registered last and replaced on
    // every call, even when both options are off.
    if (isLayoutCorners()) {
      assignEdgePorts(context);
    }
    if (isLayoutEdges()) {
      assignNodePorts(context);
    }

    registerPortProvider(context);
  }


  private void registerPortProvider(GraphContext context) {
    EdgeProvider edge2DProvider = new EdgeProvider(this);
    // Removing first leaves exactly one provider under the key, replacing any left from an earlier
    // call.
    context.removeDataProvider(edge2dKey);
    context.addDataProvider(edge2dKey, edge2DProvider);
  }


  /**
   * Registers port groups for all edges that share a port with other edges.
   * @param context The graph
   */
  protected void assignNodePorts(GraphContext context) {
    boolean bool =  NodeRealizer.breakFlag;
    // Both maps are keyed by edge and hold the shared port. northSouthPorts gets edges leaving a
    // port and goes under SOURCE_GROUP_KEY. eastWestPorts gets edges entering one and goes under
    // TARGET_GROUP_KEY.
    EdgeMap northSouthPorts = context.createEdgeMap(); 
    EdgeMap eastWestPorts = context.createEdgeMap();

    hasPendingPorts = false;
    NodeCursor nc = context.nodes();
    while (nc.ok()) {
      NodeRealizer rn = context.getRealizer(nc.node());
      int e = rn.portCount();
      if (e > 0) {
        for (Iterator edgeIter = rn.ports();
             edgeIter.hasNext();) {
          Editor label = (Editor)edgeIter.next();

          EdgeCursor crossLabelCandidates = label.targetEdges();
          // A port forms a group only when more than one edge ends at it. A single edge gets no
          // entry.
          if (crossLabelCandidates.size() > 1) {
            while (crossLabelCandidates.ok()) {
              eastWestPorts.set(crossLabelCandidates.edge(), label);
              crossLabelCandidates.next();

              if (bool) {
                break;
              }
            }
            hasPendingPorts = true;
            if (bool) {
              break;
            }
          }

          EdgeCursor aboveLabelCandidates = label.sourceEdges();
          if (aboveLabelCandidates.size() > 1) {
            while (aboveLabelCandidates.ok()) {
              northSouthPorts.set(aboveLabelCandidates.edge(), label);
              aboveLabelCandidates.next();

              if (bool) {
                break;
              }
            }
            hasPendingPorts = true;
          }
          if (bool) {
            break;
          }
        }
      }
      nc.next();
      if (bool) {
        break;
      }
    }

    // The maps are registered only if some group exists. Otherwise they are disposed at once, and
    // restorePorts does nothing because hasPendingPorts stays false.
    if (hasPendingPorts) {
      // keep previously registered providers for restoring them later
      Object key = DataKeys.SOURCE_GROUP_KEY;
      sourceSaved = context.getDataProvider(key);
      if (sourceSaved != null) {
        context.removeDataProvider(key);
      }
      context.addDataProvider(key, northSouthPorts);

      key = DataKeys.TARGET_GROUP_KEY;
      targetSaved = context.getDataProvider(key);
      if (targetSaved != null) {
        context.removeDataProvider(key);
      }
      context.addDataProvider(key, eastWestPorts);
    } else {
      context.disposeEdgeMap(northSouthPorts);
      context.disposeEdgeMap(eastWestPorts);
    }
  }


  /**
   * Registers port constraints for all edges that connect to a port and
   * moves their ends onto the ports.
   * @param context The graph
   */
  protected void assignEdgePorts(GraphContext context) {
    boolean bool =  NodeRealizer.breakFlag;
    EdgeMap sourcePorts = context.createEdgeMap();
    EdgeMap targetPorts = context.createEdgeMap();
    boolean PreProcessCorners = false;

    EdgeRouter etl = context.getEdgeRouter();
    boolean hasEdgeLayout = etl != null;
    // reroute is true when reroutePorts is off. Then, if an edge router reports a group node, the
    // edge end at it is not moved and gets only a non-fixed side constraint.
    boolean reroute = !isReroutePorts();

    for (EdgeCursor ec = context.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      Editor sourceLabel = Editor.getPort(context, e, true);
      if (sourceLabel != null) {
        if (reroute && hasEdgeLayout &&
            etl.isGroupNode(e.source())) {
          sourcePorts.set(e, PortConstraint.create(findClosestSide(sourceLabel)));
          if (bool) {
            EdgeRealizer el = context.getEdgeRealizer(e);
            el.setSourceOffset(Editor.getOffset(sourceLabel));
            sourcePorts.set(e, PortConstraint.createFixed(findClosestSide(sourceLabel), true));
          }
        } else {
          // The source end is moved onto the port before a fixed constraint for the closest side
          // is stored.
          EdgeRealizer el = context.getEdgeRealizer(e);
          el.setSourceOffset(Editor.getOffset(sourceLabel));
          sourcePorts.set(e, PortConstraint.createFixed(findClosestSide(sourceLabel), true));
        }
        PreProcessCorners = true;
      }

      Editor targetLabel = Editor.getPort(context, e, false);
      if (targetLabel != null) {
        if (reroute && hasEdgeLayout &&
            etl.isGroupNode(e.target())) {
          targetPorts.set(e, PortConstraint.create(findClosestSide(targetLabel)));
          if (bool) {
            EdgeRealizer el = context.getEdgeRealizer(e);
            el.setTargetOffset(Editor.getOffset(targetLabel));
            targetPorts.set(e, PortConstraint.createFixed(findClosestSide(targetLabel), true));
          }
        } else {
          EdgeRealizer el = context.getEdgeRealizer(e);
          el.setTargetOffset(Editor.getOffset(targetLabel));
          targetPorts.set(e, PortConstraint.createFixed(findClosestSide(targetLabel), true));
        }
        PreProcessCorners = true;
      }
      if (bool) {
        break;
      }
    }
    // applyEdgePorts reads this flag to know whether the port maps were registered.
    anyPortChanged = PreProcessCorners;

    if (anyPortChanged) {
      Object key = DataKeys.SOURCE_PORT_KEY;
      sourceMap = context.getDataProvider(key);
      if (sourceMap != null) {
        context.removeDataProvider(key);
      }
      context.addDataProvider(key, sourcePorts);

      key = DataKeys.TARGET_PORT_KEY;
      targetMap = context.getDataProvider(key);
      if (targetMap != null) {
        context.removeDataProvider(key);
      }
      context.addDataProvider(key, targetPorts);
    } else {
      context.disposeEdgeMap(sourcePorts);
      context.disposeEdgeMap(targetPorts);
    }
  }

  /**
   * Finds the side of the port's node that is closest to the port.
   * Returns 0 if the port lies in the center area of the node.
   */
  protected byte findClosestSide(Editor label) {      
    // Ports in the middle half of the node on both axes get side 0. For a 100x40 node centered at
    // (50,20), that area is x 25 to 75 and y 10 to 30.
    Point2D2 lBounds = label.getLocation();
    NodeRealizer r = label.getOwner();

    double cx = r.getCenterX();
    double cy = r.getCenterY();
    double w = r.getWidth();
    double h = r.getHeight();

    // ports in the center area of the node get no side
    final double offset = 0.25;
    double dx = w * offset; 
    double dy = h * offset;
    if (lBounds.getX() >= cx - dx && lBounds.getX() <= cx + dx &&
        lBounds.getY() >= cy - dy && lBounds.getY() <= cy + dy) {
      return (byte)0;
    }

    // otherwise, use closest distance.
    byte dist = (byte)0;
    double min = Double.POSITIVE_INFINITY;

    // left holds the node's x and right its y, so the first two checks measure to the top and
    // bottom borders. Codes are 1 top, 2 bottom, 8 left and 4 right. On equal distance the earlier
    // check wins, so a port at (0,20) on a 100x40 node at (0,0) gets 8.
    double left = r.getX();
    double right = r.getY();

    double tmp = Math.abs(right - lBounds.getY());
    if (min > tmp) {
      min = tmp;
      dist = (byte)1; //upper
    }
    tmp = Math.abs(right + h - lBounds.getY());
    if (min > tmp) {
      min = tmp;
      dist = (byte)2; //lower
    }
    tmp = Math.abs(left - lBounds.getX());
    if (min > tmp) {
      min = tmp;
      dist = (byte)8; //left
    }
    tmp = Math.abs(left + w - lBounds.getX());
    if (min > tmp) {
      min = tmp;
      dist = (byte)4; //right
    }
    return dist;
  }

  /**
   * Cleans up after a layout run: removes the registered data providers,
   * moves the edge ends back onto their ports and restores the previously
   * registered data providers.
   * @see #isLayoutCorners()
   * @param context The graph that was laid out.
   */
  public void layout(GraphContext context) {
    // The edge provider from prepare is removed first. Group providers are restored last, after
    // edge ends and ports are reconciled.
    resetPortData(context);

    if (isLayoutCorners()) {
      applyEdgePorts(context);
      if (NodeRealizer.breakFlag) {
        assignPorts(context);
      }
    } else {
      assignPorts(context);
    }

    if (isLayoutEdges()) {
      restorePorts(context);
    }
  }

  /**
   * Removes the data provider registered by {@link #prepare(GraphContext)}.
   * @param context The graph to be configured.
   */
  private void resetPortData(GraphContext context) {
    context.removeDataProvider(edge2dKey);
  }


  /**
   * Removes the port groups registered in {@link #assignNodePorts(GraphContext)}
   * and restores the previously registered data providers.
   * @see #applyEdgePorts(GraphContext)
   * @param context The graph to be configured.
   */
  protected void restorePorts(GraphContext context) {
    // Runs only if assignNodePorts registered groups. Maps found under the keys are disposed only
    // when they are NodeLists, then the saved providers are put back and cleared.
    if (hasPendingPorts) {
      Object key = DataKeys.SOURCE_GROUP_KEY;
      DataMap value = context.getDataProvider(key);
      if (value != null) {
        context.removeDataProvider(key);
        if (value instanceof EdgeMap) {
          context.disposeEdgeMap((EdgeMap)value);
        }
      }

      if (sourceSaved != null) {
        context.addDataProvider(key, sourceSaved);
        sourceSaved = null;
      }

      key = DataKeys.TARGET_GROUP_KEY;
      value = context.getDataProvider(key);
      if (value != null) {
        context.removeDataProvider(key);
        if (value instanceof EdgeMap) {
          context.disposeEdgeMap((EdgeMap)value);
        }
      }
      if (targetSaved != null) {
        context.addDataProvider(key, targetSaved);
        targetSaved = null;
      }
    }
  }


  /**
   * Applies the port locations to the edge ends, removes the port constraints
   * registered in {@link #assignEdgePorts(GraphContext)} and restores the
   * previously registered data providers.
   * @see #restorePorts(GraphContext)
   * @param context The graph to be configured.
   */
  protected void applyEdgePorts(GraphContext context) {
    boolean bool =  NodeRealizer.breakFlag;
    // Edges with a fixed constraint have their end moved back onto the port. For all other edges
    // the port follows the end the layout produced.
    if (anyPortChanged) {
      DataMap sourceCandidates = context.getDataProvider(DataKeys.SOURCE_PORT_KEY);
      DataMap targetCandidates = context.getDataProvider(DataKeys.TARGET_PORT_KEY);

      for (EdgeCursor ec = context.edges(); ec.ok(); ec.next()) {
        Edge e = ec.edge();
        EdgeRealizer el = context.getEdgeRealizer(e);
        Editor sourceLabel = Editor.getPort(context, e, true);
        if (sourceLabel != null) {
          if (hasPortValue(sourceCandidates, e)) {
            el.setSourceOffset(Editor.getOffset(sourceLabel));
            if (bool) {
              Editor.setOffset(sourceLabel,el.getSourceOffset());
            }
          } else {
            Editor.setOffset(sourceLabel,el.getSourceOffset());
          }
        }

        Editor targetLabel = Editor.getPort(context, e, false);
        if (targetLabel != null) {
          if (hasPortValue(targetCandidates, e)) {
            el.setTargetOffset(Editor.getOffset(targetLabel));
            if (bool) {
              Editor.setOffset(targetLabel, el.getTargetOffset());
            }
          } else {
            Editor.setOffset(targetLabel, el.getTargetOffset());
          }
        }
        if (bool) {
          break;
        }
      }

      Object key = DataKeys.SOURCE_PORT_KEY;
      if (sourceCandidates != null) {
        context.removeDataProvider(key);
        if (sourceCandidates instanceof EdgeMap) {
          context.disposeEdgeMap((EdgeMap)sourceCandidates);
        }
      }
      // Providers saved in assignEdgePorts are put back and cleared, so the next prepare saves
      // afresh.
      if (sourceMap != null) {
        context.addDataProvider(key, sourceMap);
        sourceMap = null;
      }

      key = DataKeys.TARGET_PORT_KEY;
      if (targetCandidates != null) {
        context.removeDataProvider(key);
        if (targetCandidates instanceof EdgeMap) {
          context.disposeEdgeMap((EdgeMap)targetCandidates);
        }
      }
      if (targetMap != null) {
        context.addDataProvider(key, targetMap);
        targetMap = null;
      }
    }
  }

  /**
   * Moves the ports of all nodes to the current locations of their edge ends.
   * @see #applyEdgePorts(GraphContext)
   * @param context The graph to be configured.
   */
  protected void assignPorts(GraphContext context) {
    // Every port of every node is moved to an end of one of its edges.
    boolean bool =  NodeRealizer.breakFlag;
    NodeCursor nc = context.nodes();
    while (nc.ok()) {
      NodeRealizer rn = context.getRealizer(nc.node());
      int numIncidentEdges = rn.portCount(); //ports of this realizer
      if (numIncidentEdges > 0) {
        for (Iterator edgeIter = rn.ports();
             edgeIter.hasNext();) {
          Editor label = (Editor)edgeIter.next();
          assignPort(context, label);
          if (bool) {
            break;
          }
        }
      }
      nc.next();
      if (bool) {
        break;
      }
    }
  }

  private void assignPort(GraphContext context, Editor label) {
    boolean bool =  NodeRealizer.breakFlag;
    // Among the port's edges, the last non-self-loop is used, falling back to the last self loop.
    // A port with no edges is left alone.
    EdgeCursor relatedEdges = label.edges();
    if (relatedEdges.ok()) {
      Edge oneEdge = null;
      Edge reverseEdge = null;
      for (;relatedEdges.ok(); relatedEdges.next()) {
        Edge currentEdge = relatedEdges.edge();
        if (currentEdge.isSelfLoop()) {
          oneEdge = currentEdge;
        } else {
          reverseEdge = currentEdge;
        }
        if (bool) {
          break;
        }
      }
      EdgeRealizer el = reverseEdge == null ? context.getEdgeRealizer(oneEdge) : context.getEdgeRealizer(reverseEdge);
      // For a self loop ending at this port on both sides, the source end is used.
      if (Editor.sourcePortOf(el) == label) {
        Editor.setOffset(label, el.getSourceOffset());
        if (!bool) {
          return;
        }
      }
      if (Editor.targetPortOf(el) == label) {
        Editor.setOffset(label, el.getTargetOffset());
      }
    }
  }

  /**
   * Creates an UndoState bound to this configurator.
   */
  public UndoState createUndoState() {
    return new PortLayoutState(this, null);
  }

  /**
   * Only a fixed constraint counts. A missing map or entry gives false. Entries must be
   * PortConstraint.
   */
  private static boolean hasPortValue(DataMap candidates, Edge e) {
    if (candidates == null) {
      return false;
    }
    Object value = candidates.get(e);
    if (value == null) {
      return false;
    } else {
      return ((PortConstraint)value).isFixed();
    }
  }

  /** Creates a node without size, colors and labels that holds a single port. */
  private static NodeRealizer createDefaultNode() {
    // The shared node has zero size, no colors, no labels and exactly one port. Labels are removed
    // from index 0 until none remain.
    ShapeBounds rn = new ShapeBounds();
    rn.setSize(0, 0);
    rn.setFillColor(null);
    rn.setFillColor2(null);
    rn.setLineColor(null);
    while (rn.labelCount() > 0) {
      rn.removeLabel(rn.getLabel(0));
    }
    rn.addPort(new Editor());

    return rn;
  }

  /**
   * Returns the single shared instance, so a change to it is seen by every caller.
   */
  static NodeRealizer getDefaultNode() {
    return defaultNode;
  }
  
  static boolean checkPortValue(DataMap map, Edge e) {
    return hasPortValue(map, e);
  }
}
