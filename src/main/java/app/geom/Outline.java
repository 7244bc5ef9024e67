package app.geom;

/**
 * An oriented rectangle. The anchor is its lower left corner; the up vector points from there along
 * the height, and the width runs along (-upY, upX).
 */
public class Outline {
    private double anchorX;
    private double anchorY;
    /**
     * Width and height are final; rotate changes only the up vector.
     */
    private final double width;
    private final double height;
    private double upX;
    private double upY;

    /** An upright box whose lower left corner is (x, y). */
    public Outline(double x, double y, double width, double height) {
        // Up (0, -1) points to smaller y, so with y growing downward the box spans y - height to
        // y, and x to x + width.
        this(x, y, width, height, 0, -1);
    }

    public Outline(double x, double y, double width, double height, double upX, double upY) {
        this.anchorX = x;
        this.anchorY = y;
        this.width = width;
        this.height = height;
        // Normalized here: (3, 4) becomes (0.6, 0.8). upX and upY must not both be zero, or both
        // turn NaN.
        double length = Math.hypot(upX, upY);
        this.upX = upX / length;
        this.upY = upY / length;
    }

    public Outline(Outline other) {
        // The up vector is already of length 1, so normalizing it again changes it only by
        // rounding.
        this(other.anchorX, other.anchorY, other.width, other.height, other.upX, other.upY);
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    /** Turns the box about its anchor by the angle, in radians. */
    public void rotate(double angle) {
        // Rotates the up vector, which keeps length 1 up to rounding. Up (0, -1) turned by pi/2
        // becomes (1, 0).
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double x = upX * cos - upY * sin;
        double y = upX * sin + upY * cos;
        // Both new values come from the old pair, hence the temporaries; assigning upX first would
        // skew upY.
        upX = x;
        upY = y;
    }

    /** The smallest axis-parallel rectangle that holds the box. */
    public Rect2D getBounds() {
        // An upright box at (0, 10) with width 4 and height 2 has corners (0,10), (0,8), (4,8),
        // (4,10), so its bounds are x 0, y 8, width 4, height 2.
        Point2D2[] c = corners(this);
        double minX = c[0].x;
        double minY = c[0].y;
        double maxX = minX;
        double maxY = minY;
        for (int i = 1; i < 4; i++) {
            minX = Math.min(minX, c[i].x);
            minY = Math.min(minY, c[i].y);
            maxX = Math.max(maxX, c[i].x);
            maxY = Math.max(maxY, c[i].y);
        }
        return new Rect2D(minX, minY, maxX - minX, maxY - minY);
    }

    /** The four corners, anchor first, in order around the box. */
    public static Point2D2[] corners(Outline o) {
        // The far end of the height edge that starts at the anchor.
        double topX = o.anchorX + o.upX * o.height;
        double topY = o.anchorY + o.upY * o.height;
        // The width direction is up turned a quarter; since up has length 1, (wx, wy) has length
        // width.
        double wx = -o.upY * o.width;
        double wy = o.upX * o.width;
        return new Point2D2[] {
            new Point2D2(o.anchorX, o.anchorY),
            new Point2D2(topX, topY),
            new Point2D2(topX + wx, topY + wy),
            new Point2D2(o.anchorX + wx, o.anchorY + wy)
        };
    }

    /** Whether the point lies in the box grown by eps on each side. */
    public static boolean contains(Outline o, Point2D2 p, double eps) {
        double dx = p.x - o.anchorX;
        double dy = p.y - o.anchorY;
        // Because up has length 1, along and across are true distances from the anchor along the
        // height and the width.
        double along = dx * o.upX + dy * o.upY;
        double across = -dx * o.upY + dy * o.upX;
        // eps widens each side; a negative eps shrinks the box instead.
        return along >= -eps && along <= o.height + eps && across >= -eps && across <= o.width + eps;
    }

    /** Whether the box and the rectangle overlap, with a tolerance of eps. */
    public static boolean intersects(Outline o, Rect2D r, double eps) {
        // separating axes: the two axes of the rectangle and the two of the box
        Point2D2[] box = corners(o);
        Point2D2[] rect = {
            new Point2D2(r.getX(), r.getY()), new Point2D2(r.getX() + r.getWidth(), r.getY()),
            new Point2D2(r.getX() + r.getWidth(), r.getY() + r.getHeight()), new Point2D2(r.getX(), r.getY() + r.getHeight())
        };
        // Both shapes are convex with two edge directions each, so if none of these four axes
        // separates their projections, they overlap.
        double[][] axes = {{1, 0}, {0, 1}, {o.upX, o.upY}, {-o.upY, o.upX}};
        for (int k = 0; k < axes.length; k++) {
            double[] axis = axes[k];
            // -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive double.
            double minA = Double.MAX_VALUE, maxA = -Double.MAX_VALUE, minB = Double.MAX_VALUE, maxB = -Double.MAX_VALUE;
            // One loop fills both ranges, since each shape has exactly four corners.
            for (int i = 0; i < 4; i++) {
                double a = box[i].x * axis[0] + box[i].y * axis[1];
                double b = rect[i].x * axis[0] + rect[i].y * axis[1];
                minA = Math.min(minA, a);
                maxA = Math.max(maxA, a);
                minB = Math.min(minB, b);
                maxB = Math.max(maxB, b);
            }
            // A gap up to eps still counts as overlap; with eps 0, touching shapes overlap.
            if (maxA + eps < minB || maxB + eps < minA) {
                return false;
            }
        }
        return true;
    }
}
