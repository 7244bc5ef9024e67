package app.layout.tree;

import java.awt.geom.Rectangle2D;

/**
 * The metrics of a table's columns ({@link Leaf}) along x: a column's padding top and bottom
 * lie before and after it, left and right are its header before and after.
 */
public class HorizontalMetrics extends Metrics {
    public HorizontalMetrics(Rectangle2D.Double bounds, Measure measure) {
        // Bounds and measure pass through unchanged; the false flag is all this class fixes.
        super(bounds, measure, false);
    }
}
