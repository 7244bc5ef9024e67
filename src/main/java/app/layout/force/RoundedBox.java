package app.layout.force;

/** A rectangle with rounded corners. */
class RoundedBox {
    private final double centerX;
    private final double centerY;
    private final double halfWidth;
    private final double halfHeight;
    private final double corner;

    /** The box from (x, y) of the given size; the corner radius is at most half the shorter side. */
    RoundedBox(double x, double y, double width, double height, double cornerRadius) {
        // Negative sizes count as 0.
        halfWidth = Math.max(0, width) / 2;
        halfHeight = Math.max(0, height) / 2;
        centerX = x + halfWidth;
        centerY = y + halfHeight;
        // The corner radius is clamped to [0, half the shorter side], so the straight parts never
        // get negative length.
        corner = Math.max(0, Math.min(cornerRadius, Math.min(halfWidth, halfHeight)));
    }

    /** The distance of the point from the border: negative inside, positive outside. */
    double signedDistance(double px, double py) {
        double qx = Math.abs(px - centerX) - (halfWidth - corner);
        double qy = Math.abs(py - centerY) - (halfHeight - corner);
        // For example, the box at 0, 0 of size 100 by 50 with corner 10, measured at its centre
        // (50, 25), gives -15 + 0 - 10 = -25: 25 inside, the distance to the long side.
        return Math.hypot(Math.max(qx, 0), Math.max(qy, 0)) + Math.min(Math.max(qx, qy), 0) - corner;
    }

    /** The unit direction in which the signed distance grows fastest at the point, (1, 0) where it does not change. */
    double[] outward(double px, double py) {
        double h = 1e-3;
        // Central differences. Dividing by 2h is not needed because the result is scaled to unit
        // length.
        double gx = signedDistance(px + h, py) - signedDistance(px - h, py);
        double gy = signedDistance(px, py + h) - signedDistance(px, py - h);
        double len = Math.hypot(gx, gy);
        return len == 0 ? new double[] {1, 0} : new double[] {gx / len, gy / len};
    }
}
