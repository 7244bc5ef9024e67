package app.layout;

/** A layout stage base that holds the core layouter. */
public abstract class AbstractLayoutStage implements LayoutStage {
    /**
     * May be null; then doLayoutCore does nothing and canLayoutCore answers true.
     */
    private Layouter coreLayouter;

    protected AbstractLayoutStage() {
    }

    protected AbstractLayoutStage(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    public Layouter getCoreLayouter() {
        return coreLayouter;
    }

    public void setCoreLayouter(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    /** Runs the core layouter, if there is one. */
    protected void doLayoutCore(LayoutGraph graph) {
        if (coreLayouter != null) {
            coreLayouter.doLayout(graph);
        }
    }

    /** Whether the core layouter, if there is one, can lay out the graph. */
    protected boolean canLayoutCore(LayoutGraph graph) {
        // With no core layouter this answers true, so the stage's own check decides.
        return coreLayouter == null || coreLayouter.canLayout(graph);
    }
}
