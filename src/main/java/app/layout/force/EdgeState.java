package app.layout.force;

import app.graph.Edge;
import app.graph.Element2;

/**
 * Per-edge layout data. radius is the edge's own length term and starts at 50 until something such
 * as GroupRegionBuilder sets it.
 */
public class EdgeState implements EdgeElement {

  private double radius;

  private Edge edge;

  private NodeData sourceNode;

  private NodeData targetNode;

  private MutableVector3 scratchVector;

  private final GraphInfo owner;

  /**
   * The owner must hold node data for both ends before the edge state is made.
   */
  EdgeState(GraphInfo owner, Edge edge) {
    this.owner = owner;
    this.radius = 50.0;
        this.scratchVector = new Vector3();
    this.edge = edge;
    // Node data for both ends is looked up once, here.
    this.sourceNode = owner.getNodeData(edge.source());
    this.targetNode = owner.getNodeData(edge.target());
  }

  public double getRadius() { return radius; }

  /**
   * Both node radii plus the edge radius, e.g. 20 + 30 + 50 = 100.
   */
  public double getExtent() { return sourceNode.getRadius() + targetNode.getRadius() + radius; }

  /**
   * Changes both getExtent and getLength, which read the same field.
   */
  public void setRadius(double r) { radius = r; }

  public Edge getEdge() { return edge; }

  public Element2 getSourceId() { return edge.source(); }

  public Element2 getTargetId() { return edge.target(); }

  NodeData getSourceNode() { return sourceNode; }

  NodeData getTargetNode() { return targetNode; }

  /**
   * The same objects as getSourceNode and getTargetNode, typed for callers outside the package.
   */
  public ForceBody getSourceBody() { return sourceNode; }

  public ForceBody getTargetBody() { return targetNode; }

  public double measureOffset() {
    // Reuses one scratch vector, so concurrent calls on one instance share it.
    sourceNode.getPosition().projectInto(targetNode.getPosition(), scratchVector);
    return Math.abs(scratchVector.length());
  }

  /** Another name of getRadius: the rest length of the edge between the node centres. */
  public double getLength() { return radius; }
}
