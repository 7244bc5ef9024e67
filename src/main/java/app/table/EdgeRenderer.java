package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** Paints an edge along its path. */
public interface EdgeRenderer {
    /**
     * The selected flag says whether to draw the edge as selected.
     */
    void paintEdge(EdgeRealizer edge, BendList bends, GeneralPath path, Graphics2D g, boolean selected);

    /** Paints only the line, as plain lines when rendering for speed. */
    void paintPath(EdgeRealizer edge, BendList bends, GeneralPath path, Graphics2D g, boolean selected);
}
