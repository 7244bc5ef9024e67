package app.layout.tree;

import java.awt.geom.Rectangle2D;

/**
 * The metrics of a table's rows ({@link Child}) along y: a row's padding left and right lie
 * before and after it, top and bottom are its header before and after.
 */
public class VerticalMetrics extends Metrics {
    public VerticalMetrics(Rectangle2D.Double bounds, Measure measure) {
        // true: the axis is y, so the left and right insets are read along it and top and bottom
        // across.
        super(bounds, measure, true);
    }
}
