package app.layout.force;

/**
 * A step on the whole graph, run once at the start or once per iteration. An implementor
 * overrides one of execute, process and initialize; the other names lead to it.
 */
public interface LayoutStep {
    /**
     * The three defaults call each other in a cycle. An implementor overriding none of them
     * recurses until StackOverflowError.
     */
    default void execute(LayoutState state, GraphInfo info) {
        process(state, info);
    }

    default void process(LayoutState state, GraphInfo info) {
        initialize(state, info);
    }

    default void initialize(LayoutState state, GraphInfo info) {
        execute(state, info);
    }
}
