package app.layout;

/** A layouter that wraps a core layouter and works before and after it. */
public interface LayoutStage extends Layouter {
    Layouter getCoreLayouter();

    /**
     * Replaces the wrapped layouter that getCoreLayouter returns.
     */
    void setCoreLayouter(Layouter coreLayouter);
}
