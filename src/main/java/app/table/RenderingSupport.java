package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Rendering hints that painters read. */
public class RenderingSupport {
    public static final RenderingHints.Key ANTIALIAS_KEY = RenderingHints.KEY_ANTIALIASING;
    public static final Object ANTIALIAS_ON = RenderingHints.VALUE_ANTIALIAS_ON;
    public static final Object ANTIALIAS_OFF = RenderingHints.VALUE_ANTIALIAS_OFF;

    /** Whether edges are to be drawn as plain lines: when rendering for speed. */
    public static boolean isSimpleLine(Graphics2D g) {
        // With no rendering hint set the value is null, which does not equal VALUE_RENDER_SPEED,
        // so the answer is false.
        return RenderingHints.VALUE_RENDER_SPEED.equals(g.getRenderingHint(RenderingHints.KEY_RENDERING));
    }
}
