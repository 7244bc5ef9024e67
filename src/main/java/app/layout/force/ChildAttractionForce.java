/*
 * Pulls a group node toward each of its children, adding one term per child into the destination
 * vector. Non-group nodes, and layouts without a grouping, get no force. Each term points from the
 * group to the child and grows with the child's distance relative to the group's radius.
 */
package app.layout.force;

import app.graph.ListCell;
import app.graph.Element2;

final class ChildAttractionForce implements ForceModel {

  private int exponent;

    private final LayoutPolicies owner;

    ChildAttractionForce(LayoutPolicies owner) {
    this.owner = owner;
    exponent = 1;
  }

  public int getExponent() { return exponent; }

  public void setExponent(int e) { exponent = e; }

  public Point3D apply(ForceBody sourceNode, LayoutState context, MutableVector3 destination) {
        boolean debugMode = OrganicSettings.debugMode;
        Element2 sourceGroup = sourceNode.getNode();

        // The grouping is read through the owner on every call, so later assignments to
        // LayoutPolicies.grouping take effect.
        if (LayoutPolicies.getGrouping(owner) == null) {
        return destination;
    }
        if (LayoutPolicies.getGrouping(owner).isGroupNode(sourceGroup)) {
          
      Point3D sourceLocation = sourceNode.getPosition();
      LayoutContext layout = context.getLayoutGraph();

      double sourceRadius = sourceNode.getRadius();

      ListCell nc = LayoutPolicies.getGrouping(owner).getChildren(sourceGroup).firstCell();
      while (nc != null) {

        ForceBody otherNode = layout.findNode((Element2)nc.getData());

        Point3D otherLocation = otherNode.getPosition();
            double dx = otherLocation.getX() - sourceLocation.getX();
            double dy = otherLocation.getY() - sourceLocation.getY();
            double dz = otherLocation.getZ() - sourceLocation.getZ();
        double length = Math.sqrt(dx*dx + dy*dy + dz*dz);

        // A child lying on the group's position gives no direction and is skipped.
        if (!(length < EPSILON)) {
          
          double a = sourceRadius;
          
          // A zero radius is replaced by EPSILON so that the divisions below stay finite.
          if (a == 0) {
            a = EPSILON;
          }
          
          double f;
          // With debugMode off, exponent 1 adds a vector of length length / a and exponent 2 one
          // of length (length / a)². Example: radius 10 and a child 30 away give 3 and 9.
          switch (exponent) {
            
                      case 1:
              f = 1.0 / a;
              if (!debugMode) {
                break;
              }
            
              case 2:
              f = length / (a * a);
              if (!debugMode) {
                break;
              }
            
            case 3:
              f = Powers.pow(length/a, exponent) / length;
              break;
            
            default:
              f = Powers.pow(length/a, exponent) / length;
              break;
          }
          
            destination.addCoords(dx*f, dy*f, dz*f);
          
        }
        if (debugMode) {
            break;
        }
        nc = nc.next();
      }
    }
    return destination;
  }
  
}
