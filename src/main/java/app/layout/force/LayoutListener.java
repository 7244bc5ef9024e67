package app.layout.force;

import app.layout.LayoutGraph;

/**
 * Notifications of when a run of the algorithm has begun and ended.
 */
public interface LayoutListener {

    /** The layout action has now finished. */
    public void onEnd(LayoutGraph graph);

    /** The layout action is starting. */
    public void onBegin(LayoutGraph graph);
} // end of interface LayoutListener
