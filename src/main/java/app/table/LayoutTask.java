package app.table;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graph.NodeCursor;
import app.layout.LayoutStage;
import b.layout.LayoutRun;

/**
 * A layout run on a view graph. It computes the stage's layout, the box of each node (the
 * result), then lets subclasses show it: {@link #onAnimationCanceled} is where the computed
 * layout is played, and the run ends with {@link #onAnimationFinished}, which is called once.
 * When the task is animated the nodes are put back where they were until the layout is shown;
 * otherwise they keep their new boxes at once. Services a subclass looks up by class go in
 * {@link #services}.
 */
abstract class LayoutTask implements Runnable {
    final Map services = new HashMap();

    final LayoutRunner runner;

    final GraphView view;

    final GraphContext graph;

    final LayoutStage stage;

    final boolean animated;

    /** The computed layout, or null if the stage cannot lay the graph out. */
    Object result;

    /**
     * The finisher ends the run after onAnimationCanceled, whether or not a subclass used it.
     */
    final TaskLayoutRun finisher = new TaskLayoutRun(this);

    boolean finished;

    LayoutTask(LayoutRunner runner, GraphView view, GraphContext graph, LayoutStage stage, boolean animated) {
        this.runner = runner;
        this.view = view;
        this.graph = graph;
        this.stage = stage;
        this.animated = animated;
    }

    public void run() {
        initialize();
        onAnimationCanceled(finisher);
        finisher.finish();
    }

    /** Computes the layout. */
    void initialize() {
        // If the stage refuses the graph, result stays null and the nodes are left untouched.
        if (!stage.canLayout(graph)) {
            return;
        }
        // The old boxes must be taken before doLayout, because the layout moves the nodes.
        final Map before = boxes();
        stage.doLayout(graph);
        result = boxes();
        // When animated, the nodes go back to their old boxes and the new ones stay only in
        // result.
        if (animated) {
            runner.applyLayout(graph, before);
        }
    }

    private Map boxes() {
        final Map boxes = new LinkedHashMap();
        // Frames are cloned so that later moves of the node do not change the recorded boxes.
        for (final NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            boxes.put(nc.node(), graph.getRealizer(nc.node()).getFrame().clone());
        }
        return boxes;
    }

    /** Called before the layout is shown. */
    protected void onAnimationStarting(LayoutRun run) {
    }

    /** Shows the layout. */
    protected void onAnimationCanceled(LayoutRun run) {
    }

    /** Ends the run: the views show the graph. */
    protected void onAnimationFinished() {
        graph.updateViews();
    }
}
