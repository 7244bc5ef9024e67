/*
 * Declares what a force layout run offers its collaborators: scheduling work, hooks around each
 * step, convergence and running queries, setters for per-node and per-edge inputs, and factories
 * for EdgeState and NodeData.
 */
package app.layout.force;

import app.graph.Edge;
import app.graph.Element2;

public interface LayoutEngine {

  void runLater(Runnable runnable);

  void beforeStep(LayoutState context);

  boolean isConverged();

  void afterStep(LayoutState context);

  boolean isRunning();

  void setEdgeLength(Edge e, double dist);

  void setNodeX(Element2 v, double x);

  void setNodeY(Element2 v, double y);

  void setNodeWidth(Element2 v, double width);

  void setNodeHeight(Element2 v, double height);

  void setNodeMass(Element2 v, double mass);

  void setNodeCharge(Element2 v, double charge);

  void setNodePosition(Element2 v, Point3D pos);

  void setNodeLocation(Element2 v, double x, double y);

  void freezeNode(Element2 v);

  EdgeState createEdgeState(GraphInfo owner, Object constraints);

  NodeData createNodeState(GraphInfo owner, Object constraints);

}
