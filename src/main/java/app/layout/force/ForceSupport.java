package app.layout.force;

import app.layout.force.grid.NodeGrid;

/** Lookups for the forces. */
final class ForceSupport {
    private ForceSupport() {
    }

    /** The bodies of the run the state belongs to, or null without a run. */
    static Object valueFor(LayoutState state) {
        // A null state gives null rather than an exception, so callers check the result.
        return state == null ? null : state.getGraphInfo();
    }

    /** The node grid published for the layout's graph. */
    static NodeGrid spatialTreeOf(LayoutContext layout) {
        return NodeGridFeature.getNodeGrid(layout);
    }
}
