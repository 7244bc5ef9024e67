package app.layout.force;

import app.layout.LayoutGraph;

/** Hands the fixed groups of the graph to the model at the start of the run and takes them back at the end. */
class FixedGroupHandler implements LayoutListener {
    private final FixedGroupModel model;

    FixedGroupHandler(FixedGroupingFeature feature, FixedGroupModel model) {
        this.model = model;
    }

    public void onBegin(LayoutGraph graph) {
        model.start(graph);
    }

    public void onEnd(LayoutGraph graph) {
        // start(null) empties the groups, so a later execute moves nothing.
        model.start(null);
    }
}
