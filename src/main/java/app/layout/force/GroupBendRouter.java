package app.layout.force;

import app.graph.EdgeCursor;
import app.layout.grouping.Grouping;

/** Makes the edges at group nodes straight: removes their bends. Nothing happens while the policies have no grouping. */
class GroupBendRouter implements LayoutStep {
    private final LayoutPolicies policies;

    GroupBendRouter(LayoutPolicies policies) {
        this.policies = policies;
    }

    /** The grouping the router works with. */
    Grouping grouping(GraphInfo info) {
        // The info is not read. The grouping is whatever the policies hold at call time, and null
        // when they hold none.
        return policies.grouping;
    }

    public void execute(LayoutState state, GraphInfo info) {
        Grouping grouping = grouping(info);
        if (grouping == null) {
            return;
        }
        for (EdgeCursor ec = info.getGraph().edges(); ec.ok(); ec.next()) {
            if (grouping.isGroupEdge(ec.edge())) {
                // Only edges the grouping counts as group edges lose their bends; all other edges
                // keep theirs.
                info.getGraph().getEdgeLayout(ec.edge()).clear();
            }
        }
    }
}
