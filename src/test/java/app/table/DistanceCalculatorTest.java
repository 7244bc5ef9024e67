/*
 * Checks DistanceCalculator's distances between rectangles, segments, outlines and points against
 * hand-computed cases. The cases range from overlapping shapes at 0 to gaps on one or both axes
 * and a turned square.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.geom.Outline;
import app.geom.Point2D2;
import app.geom.Rect2D;
import app.geom.Segment2D;

public class DistanceCalculatorTest {
    private static final double EPS = 1e-9;
    /**
     * D ≈ 7.07 is half the diagonal of a side-10 square, so the diamond reaches x 2D ≈ 14.14.
     */
    private static final double D = 10 / Math.sqrt(2);

    /** A square of side 10 turned by 45 degrees: corners (0,0), (D,-D), (2D,0), (D,D). */
    private static Outline diamond() {
        return new Outline(0, 0, 10, 10, 1, -1);
    }

    @Test
    public void rectanglesMeasureTheGapOnBothAxes() {
        Rect2D a = new Rect2D(0, 0, 10, 10);
        // Gaps of 3 in x and 4 in y give 5. A y gap of 3 with overlapping x gives 3, and overlap
        // gives 0.
        assertEquals(5, DistanceCalculator.rectRectDistance(a, new Rect2D(13, 14, 5, 5)), EPS);
        assertEquals(3, DistanceCalculator.rectRectDistance(a, new Rect2D(2, -8, 5, 5)), EPS);
        assertEquals(0, DistanceCalculator.rectRectDistance(a, new Rect2D(5, 5, 10, 10)), EPS);
    }

    @Test
    public void segmentsThatCrossHaveNoDistance() {
        Segment2D s = new Segment2D(new Point2D2(0, 0), new Point2D2(10, 0));
        assertEquals(0, DistanceCalculator.segmentDistance(s, new Segment2D(new Point2D2(5, -5), new Point2D2(5, 5))), EPS);
        // The parallel segment sits 3 above. The far segment's nearest end, (13, 4), is 5 from
        // (10, 0).
        assertEquals(3, DistanceCalculator.segmentDistance(s, new Segment2D(new Point2D2(2, 3), new Point2D2(8, 3))), EPS);
        assertEquals(5, DistanceCalculator.segmentDistance(s, new Segment2D(new Point2D2(13, 4), new Point2D2(20, 4))), EPS);
    }

    @Test
    public void uprightShapesAreMeasuredAsRectangles() {
        // lower left corner (20, 10), so the box spans x 20..25 and y 0..10
        Outline upright = new Outline(20, 10, 5, 10);
        assertEquals(10, DistanceCalculator.rectShapeDistance(new Rect2D(0, 0, 10, 10), upright), EPS);
        assertEquals(0, DistanceCalculator.shapePointDistance(upright, new Point2D2(22, 5)), EPS);
        assertEquals(4, DistanceCalculator.shapePointDistance(upright, new Point2D2(22, 14)), EPS);
        // up along -x: the height runs to x 10 and the width to y 5
        Outline left = new Outline(20, 10, 5, 10, -1, 0);
        // The turned box spans x 10..20 and y 5..10, so (12, 6) is inside. A rectangle ending at x
        // 7 and touching y 5 is 3 away.
        assertEquals(0, DistanceCalculator.shapePointDistance(left, new Point2D2(12, 6)), EPS);
        assertEquals(3, DistanceCalculator.rectShapeDistance(new Rect2D(0, 0, 7, 5), left), EPS);
    }

    @Test
    public void turnedShapesAreMeasuredByTheirSides() {
        Outline diamond = diamond();
        assertEquals(0, DistanceCalculator.shapePointDistance(diamond, new Point2D2(D, 0)), EPS);
        // The diamond's nearest part to (20, 0), and to the rectangle's left side, is the corner
        // (2D, 0), so both give 20 - 2D ≈ 5.86.
        assertEquals(20 - 2 * D, DistanceCalculator.shapePointDistance(diamond, new Point2D2(20, 0)), EPS);
        assertEquals(20 - 2 * D, DistanceCalculator.rectShapeDistance(new Rect2D(20, -5, 5, 10), diamond), EPS);
        assertEquals(0, DistanceCalculator.rectShapeDistance(new Rect2D(D - 1, -1, 2, 2), diamond), EPS);
    }
}
