/*
 * Holds shared stroke constants. BasicStroke instances are immutable, so one object can serve
 * every caller. The protected constructor lets Strokes inherit the same constants under its own
 * name.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Stroke;

/** The strokes that edges, markers and guides are drawn with. */
public class StrokeConstants {
    public static final Stroke DEFAULT = new BasicStroke(1f);
    /**
     * Same object as DEFAULT, so an identity comparison between the two holds.
     */
    public static final Stroke DEFAULT_STROKE = DEFAULT;
    public static final Stroke BASIC_STROKE = new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    public static final Stroke MARKER = new BasicStroke(2f);
    public static final Stroke ARROW = new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
    /**
     * Dashes of 4 units drawn and 4 skipped, starting at phase 0.
     */
    public static final Stroke GUIDE_STROKE = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 4f}, 0f);

    protected StrokeConstants() {
    }
}
