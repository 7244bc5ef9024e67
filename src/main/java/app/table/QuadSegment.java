/*
 * Quadratic curve element holding a control point and an end point; the start is the path's
 * current point. Its type is fixed at 2, the PathIterator SEG_QUADTO value, and appendTo adds it
 * with quadTo.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

final class QuadSegment extends PathSegment {

    QuadSegment() {

    }

    public int getSegmentType() {

        return 2;

    }

    /**
     * Writes indices 0 to 3, control point first, so the array needs four slots.
     */
    public int copyCoords(double coords[]) {

        coords[0] = ctrlX;

        coords[1] = ctrlY;

        coords[2] = endX;

        coords[3] = endY;

        return 2;

    }

    public int copyCoords(float coords[]) {

        coords[0] = (float)ctrlX;

        coords[1] = (float)ctrlY;

        coords[2] = (float)endX;

        coords[3] = (float)endY;

        return 2;

    }

    int copyTransformedCoords(float coords[], AffineTransform affinetransform) {

        coords[0] = (float)ctrlX;

        coords[1] = (float)ctrlY;

        coords[2] = (float)endX;

        coords[3] = (float)endY;

        // Transforms both points in place, the count 2 covering four values.
        affinetransform.transform(coords, 0, coords, 0, 2);

        return 2;

    }

    public void appendTo(GeneralPath generalpath) {

        generalpath.quadTo((float)ctrlX, (float)ctrlY, (float)endX, (float)endY);

    }

    int copyTransformedCoords(double coords[], AffineTransform affinetransform) {

        coords[0] = ctrlX;

        coords[1] = ctrlY;

        coords[2] = endX;

        coords[3] = endY;

        affinetransform.transform(coords, 0, coords, 0, 2);

        return 2;

    }

    double ctrlX;

    double ctrlY;

    double endX;

    double endY;
}
