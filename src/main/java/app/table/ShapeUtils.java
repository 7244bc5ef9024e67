/*
 * Rounds a polyline's corners: each inner vertex becomes the control point of a quadratic curve
 * that ends at the midpoint of the following segment.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/** Shape helpers. */
class ShapeUtils {
    /** The polyline path with its corners rounded: quadratic curves through the midpoints of its segments. */
    static GeneralPath smooth(GeneralPath path) {
        List points = new ArrayList();
        double[] c = new double[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            // Keeps each segment's first coordinate pair; close segments carry none.
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                points.add(new double[] {c[0], c[1]});
            }
        }
        GeneralPath result = new GeneralPath();
        if (points.isEmpty()) {
            return result;
        }
        double[] first = (double[]) points.get(0);
        result.moveTo((float) first[0], (float) first[1]);
        // With points A, B, C: one curve with control B runs from A to the midpoint of B and C.
        for (int i = 1; i + 1 < points.size(); i++) {
            double[] p = (double[]) points.get(i), q = (double[]) points.get(i + 1);
            result.quadTo((float) p[0], (float) p[1], (float) ((p[0] + q[0]) / 2), (float) ((p[1] + q[1]) / 2));
        }
        // With only two points no curve is made, so the result is a plain line.
        double[] last = (double[]) points.get(points.size() - 1);
        result.lineTo((float) last[0], (float) last[1]);
        return result;
    }
}
