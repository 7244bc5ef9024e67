package app.layout;

/** Computes a layout for a layout graph. */
public interface Layouter {
    /**
     * Answers whether doLayout can handle the given graph.
     */
    boolean canLayout(LayoutGraph graph);

    void doLayout(LayoutGraph graph);
}
