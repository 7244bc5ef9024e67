/*
 * A plain three-coordinate vector with dot product, length, distance and projection against any
 * Point3D. Most mutators, but not the single-axis setters, go through setCoords.
 */
package app.layout.force;

/** A mutable vector in three dimensions. */
public class Vector3 implements MutableVector3 {
    private double x;
    private double y;
    private double z;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double dot(Point3D o) {
        return x * o.getX() + y * o.getY() + z * o.getZ();
    }

    public double length() {
        return Math.sqrt(dot(this));
    }

    /** This vector minus its part along norm; a zero norm leaves it whole. */
    public MutableVector3 projectInto(Point3D norm, MutableVector3 dest) {
        double nn = norm.dot(norm);
        // k is the factor of the part along norm. For (3, 4, 0) against norm (0, 2, 0), nn is 4,
        // the dot product is 8, k is 2, and the result is (3, 0, 0).
        double k = nn == 0 ? 0 : dot(norm) / nn;
        // The arguments are computed before setCoords runs, so dest may be this vector itself.
        dest.setCoords(x - k * norm.getX(), y - k * norm.getY(), z - k * norm.getZ());
        return dest;
    }

    public double distanceTo(Point3D e) {
        return Math.sqrt(squaredDistanceTo(e));
    }

    public double squaredDistanceTo(Point3D p) {
        double dx = x - p.getX(), dy = y - p.getY(), dz = z - p.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isZero() {
        // The comparison is exact, so a tiny nonzero vector left by rounding does not count as
        // zero.
        return x == 0 && y == 0 && z == 0;
    }

    public void setZero() {
        setCoords(0, 0, 0);
    }

    public void setFrom(Point3D p) {
        setCoords(p.getX(), p.getY(), p.getZ());
    }

    public void setCoords(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setScaledFrom(Point3D p, double scale) {
        setCoords(p.getX() * scale, p.getY() * scale, p.getZ() * scale);
    }

    /** Scales to length 1; the zero vector stays zero. */
    public void normalize() {
        double len = length();
        if (len > 0) {
            // For example, (3, 4, 0) has length 5 and becomes (0.6, 0.8, 0).
            scaleBy(1.0 / len);
        }
    }

    public void scaleBy(double k) {
        setCoords(x * k, y * k, z * k);
    }

    public void scaleUniform(double k) {
        // Behaves exactly like scaleBy.
        scaleBy(k);
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public void addCoords(double x, double y, double z) {
        // Adds the arguments to the current coordinates componentwise.
        setCoords(this.x + x, this.y + y, this.z + z);
    }

    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
