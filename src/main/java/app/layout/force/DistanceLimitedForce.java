/*
 * Replaces the destination with a planar force that acts only within radius of center. The force
 * points toward the center when enabled and away from it otherwise. z is zeroed, and any earlier
 * content of destination is overwritten rather than added to.
 */
package app.layout.force;

public class DistanceLimitedForce extends CircleConstraint {

    public DistanceLimitedForce() {
    }

    public DistanceLimitedForce(Point3D center, double radius) {
        super(center, radius);
    }

    public DistanceLimitedForce(boolean isRadiationForce) {
        super(isRadiationForce);
    }

    public DistanceLimitedForce(Point3D center, double radius, boolean isRadiationForce) {
        super(center, radius, isRadiationForce);
    }

      public Point3D apply(ForceBody sourceNode, LayoutState context, MutableVector3 destination) {
      Point3D sourcePosition = sourceNode.getPosition();
      double dx = center.getX() - sourcePosition.getX();
      double dy = center.getY() - sourcePosition.getY();
      double distance ;
      // When enabled and debugMode is off, distance runs from center to the node's center;
      // otherwise the node's radius is subtracted.
      if (enabled) {
          distance = Math.sqrt(dx * dx + dy * dy);
          if (OrganicSettings.debugMode) {
              distance = Math.sqrt(dx * dx + dy * dy) - sourceNode.getRadius();
          }
      } else {
          distance = Math.sqrt(dx * dx + dy * dy) - sourceNode.getRadius();
      }
          distance = Math.max(distance, EPSILON);
          if ( distance > radius || distance < EPSILON) {
            return destination;
        }
        // Strength falls linearly from 1 at the center to 0 at radius; for example, distance 25
        // within radius 100 gives 0.75.
        double norm =  (1 - distance / radius) ;
        double forceX = dx / distance * norm;
        double forceY = dy / distance * norm;
          forceX = enabled ? forceX : -forceX;
          forceY = enabled ? forceY : -forceY;
          destination.setX(forceX);
          destination.setY(forceY);
          destination.setZ(0.0);
        return destination;
    }
}
