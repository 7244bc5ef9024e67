/*
 * Path element for one point with a type byte: type 0 opens a subpath with moveTo, and any other
 * value draws a straight line to the point with lineTo.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

final class LineSegment extends PathSegment {

    LineSegment() {

    }

    public int getSegmentType() {

        return segmentType;

    }

    public void appendTo(GeneralPath generalpath) {

        if(segmentType == 0)

            generalpath.moveTo((float)pointX, (float)pointY);

        else

            generalpath.lineTo((float)pointX, (float)pointY);

    }

    /**
     * Writes only indices 0 and 1, so the array needs at least two slots; returning the type tells
     * the caller how to read them, as PathIterator.currentSegment does.
     */
    public int copyCoords(double coords[]) {

        coords[0] = pointX;

        coords[1] = pointY;

        return segmentType;

    }

    public int copyCoords(float coords[]) {

        coords[0] = (float)pointX;

        coords[1] = (float)pointY;

        return segmentType;

    }

    int copyTransformedCoords(float coords[], AffineTransform affinetransform) {

        coords[0] = (float)pointX;

        coords[1] = (float)pointY;

        // Transforms the single point in place, reading and writing the same array.
        affinetransform.transform(coords, 0, coords, 0, 1);

        return segmentType;

    }

    int copyTransformedCoords(double coords[], AffineTransform affinetransform) {

        coords[0] = pointX;

        coords[1] = pointY;

        affinetransform.transform(coords, 0, coords, 0, 1);

        return segmentType;

    }

    byte segmentType;

    double pointX;

    double pointY;
}
