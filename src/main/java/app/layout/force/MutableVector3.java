/*
 * Writable 3D point that force models fill in place: ChildAttractionForce and RepulsionForce
 * accumulate with addCoords, while DistanceLimitedForce overwrites with setX, setY and setZ.
 */
package app.layout.force;

public interface MutableVector3 extends Point3D {

  void setZero();

  void setFrom(Point3D p);

  void setCoords(double x, double y, double z);

  void setScaledFrom(Point3D p, double scale);

  void normalize();

  void scaleBy(double k);

  void setX(double x);

  void setY(double y);

  void setZ(double z);

  void addCoords(double x, double y, double z);

  void scaleUniform(double k);

  /** Other names of addCoords, setCoords and setZero. */
  default void add(double x, double y, double z) {
    addCoords(x, y, z);
  }

  default void set(double x, double y, double z) {
    setCoords(x, y, z);
  }

  default void reset() {
    setZero();
  }

  /**
   * Also forwards to addCoords.
   */
  default void addForce(double x, double y, double z) {
    addCoords(x, y, z);
  }

}
