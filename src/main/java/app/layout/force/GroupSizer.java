/*
 * Resizes each non-fixed group node of policies.groupSet to fit its children's current positions.
 * The new size is half the largest extent of their 3D bounding box with radii included, floored at
 * 50. It is blended 60/40 with the old radius, so sizes change gradually. Does nothing while
 * policies.grouping is null.
 */
package app.layout.force;

import app.graph.ListCell;
import app.graph.Element2;
import app.layout.grouping.Grouping;

final class GroupSizer implements LayoutStep {

  private final LayoutPolicies policies;

  GroupSizer(LayoutPolicies policies) {
    this.policies = policies;
  }

  public void execute(LayoutState context, GraphInfo graphInfo) {
        boolean debugMode = OrganicSettings.debugMode;
        Grouping grouping = policies.grouping;
        if (grouping != null) {

      // Walks the set from its last cell backwards, so a group later in the set is resized before
      // earlier ones, which then read its new radius if it is their child.
      ListCell bc = policies.groupSet.lastCell();

      while(bc != null) {
        Element2 group = (Element2)bc.getData();
        if (grouping.isGroupNode(group)) {
                    // Fixed groups keep their radius.
                    if (graphInfo.getBody(group).isFixed()) {
                        if (debugMode) {
                            break;
                        }
                        bc = bc.previous();
                        continue;
                    }
          // Use the bounding box of all child nodes as an estimate
          // of the group node size.

                      double minx = Double.MAX_VALUE;
                      double miny = Double.MAX_VALUE;
                      double minz = Double.MAX_VALUE;
                      double maxx = -Double.MAX_VALUE;
                      double maxy = -Double.MAX_VALUE;
                      double maxz = -Double.MAX_VALUE;
                      double radius ;

          // With no children the bounds stay at ±MAX_VALUE, the extents come out as negative
          // infinity, and the floor of 50 applies.
          ListCell nc = grouping.getChildren(group).firstCell();
          while(nc != null){
                        ForceBody d1 = graphInfo.getBody((Element2)nc.getData());
            double x1 = d1.getX();
            double y1 = d1.getY();
                        double z1 = d1.getZ();
            radius = d1.getRadius();
            minx = Math.min(minx, x1-radius);
            maxx = Math.max(maxx, x1+radius);
            miny = Math.min(miny, y1-radius);
            maxy = Math.max(maxy, y1+radius);
                        minz = Math.min(minz, z1-radius);
                        maxz = Math.max(maxz, z1+radius);
            nc = nc.next();

                        if (debugMode) {
                            return;
                        }
                      }
                      NodeData data = graphInfo.getNodeData(group);
            radius = Math.max((maxx-minx)/2.0, (maxy-miny)/2.0);

                      radius = Math.max((maxz-minz)/2.0, radius);

                      radius = Math.max(50.0, radius);
                      // Example: children at x 0 and 100 with radius 10 span -10 to 110, giving 60
                      // if y and z span less. An old radius of 100 then becomes 0.6 × 60 + 0.4 ×
                      // 100 = 76.
                      data.setRadius(radius * 0.6 + data.getRadius() * 0.4);
        }
        bc = bc.previous();

                    if (debugMode) {
                        break;
                    }
                }
            }
        }
    }
