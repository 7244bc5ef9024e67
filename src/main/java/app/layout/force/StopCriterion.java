package app.layout.force;

/** Decides when a layout run is done. */
public interface StopCriterion {
    /** How far the run has come, in [0, 1]. */
    double evaluate(LayoutState state);

    /**
     * Separate from evaluate: evaluate reports progress, and this decides the end.
     */
    boolean shouldStop(LayoutState state);
}
