package b.layout;

import java.util.Map;

/** A run of a layout on a graph: its result, the box each node gets. */
public interface LayoutRun {
    /** The computed boxes (java.awt.geom.Rectangle2D) by node, or null if none was computed. */
    Map getLayout();
}
