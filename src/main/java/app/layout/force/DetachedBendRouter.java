package app.layout.force;

import app.layout.grouping.Grouping;

/** A group bend router that reads the grouping from the graph itself instead of from the policies. */
class DetachedBendRouter extends GroupBendRouter {
    DetachedBendRouter(LayoutPolicies policies) {
        super(policies);
    }

    Grouping grouping(GraphInfo info) {
        // Builds a fresh grouping on every call; a flat graph gives null.
        return Grouping.isFlat(info.getGraph()) ? null : new Grouping(info.getGraph());
    }
}
