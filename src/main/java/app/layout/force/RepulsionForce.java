/*
 * Pushes one node away from every other movable node, scanning all nodes of the layout graph on
 * each call and adding the result into destination. The push grows as the gap between the two
 * nodes' surfaces shrinks. It is scaled by the context's upper bound and sharpened by the
 * exponent.
 */
package app.layout.force;

import app.graph.Element2;
import app.graph.NodeCursor;

final class RepulsionForce implements ForceModel {

  /**
   * Defaults to 3; higher values make the push fall off faster with the gap.
   */
  private int exponent;

  public RepulsionForce() {
    exponent = 3;
  }

  public int getExponent() { return exponent; }

  public void setExponent(int e) { exponent = e; }

  /**
   * Pinned sources get no force. Other nodes are skipped when they are fixed, pinned, or when one
   * of the pair is in the other's group.
   */
  public Point3D apply(ForceBody sourceBody, LayoutState context, MutableVector3 destination) {
        boolean debugMode = OrganicSettings.debugMode;
        if (ClusterFeature.isPinned(sourceBody)) {
      return destination;
    }

    Element2 sourceNode = sourceBody.getNode();
    Point3D sourceLocation = sourceBody.getPosition();
    LayoutContext layout = context.getLayoutGraph();

    double sourceRadius = sourceBody.getRadius();

    NodeCursor nc = layout.getGraph().nodes();
    while(nc.ok()) {
      Element2 otherNode = nc.node();

      if (otherNode != sourceNode) {

        ForceBody otherBody = layout.findNode(otherNode);

        if (!otherBody.isFixed() && !ClusterFeature.isPinned(otherBody)
            && (!ClusterFeature.isInGroup(sourceBody, otherBody) && !ClusterFeature.isInGroup(otherBody, sourceBody))) {

        Point3D otherLocation = otherBody.getPosition();
            double dx = sourceLocation.getX() - otherLocation.getX();
            double dy = sourceLocation.getY() - otherLocation.getY();
            double dz = sourceLocation.getZ() - otherLocation.getZ();
        double length = Math.sqrt(dx*dx + dy*dy + dz*dz);

        // Coincident nodes give no direction and are skipped.
        if (length != 0) {

          // The gap between the surfaces is floored at EPSILON, so overlapping nodes get a large
          // but finite push.
          double distance = Math.max(length - (sourceRadius + otherBody.getRadius()), EPSILON);

          double k = context.getUpperBound();
          double f;
          // With debugMode off, exponents 1 and 2 add a vector of length k / distance or (k /
          // distance)², pointing from the other node to the source. Example: k 10, gap 5 and
          // exponent 2 give 4.
          switch (exponent) {

                      case 1:
              f = k/(distance * length);
              if (!debugMode) {
                break;
              }

                      case 2:
              f = (k * k) / (distance * distance * length);
              if (!debugMode) {
                break;
              }

                      case 3:
              f = Powers.pow(k/distance, exponent)/ length;
              break;

            default:
              f = Powers.pow(k/distance, exponent)/ length;
              break;
          }

            destination.addCoords(dx*f, dy*f, dz*f);

        }
        }
      }

      nc.next();

            if (debugMode) {
                break;
            }
        }
    return destination;
  }

}
