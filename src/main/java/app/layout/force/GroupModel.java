package app.layout.force;

import app.graph.NodeList;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;

/**
 * The parts that make a run follow the groups of the graph, on {@link LayoutPolicies}: group
 * nodes are sized to their children and pulled towards them, and nodes do not push on the groups
 * that contain them.
 */
class GroupModel {
    private final LayoutPolicies policies = new LayoutPolicies();
    private final LayoutStep updater = new NodeFlagUpdater();
    private final ForceModel repulsion = new GroupRepulsionForce();
    private final LayoutListener handler = new LayoutListener() {
        public void onBegin(LayoutGraph graph) {
            // Flat graphs leave grouping and groupSet null, so the group parts see no groups for
            // that run.
            if (Grouping.isFlat(graph)) {
                return;
            }
            policies.grouping = new Grouping(graph);
            // Holds the group nodes in cursor order and is rebuilt on every begin.
            policies.groupSet = new NodeList();
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                if (policies.grouping.isGroupNode(nc.node())) {
                    policies.groupSet.add(nc.node());
                }
            }
        }

        public void onEnd(LayoutGraph graph) {
            // The check covers flat graphs, where onBegin set nothing. Both fields are null after
            // every end.
            if (policies.grouping != null) {
                policies.grouping.dispose();
            }
            policies.grouping = null;
            policies.groupSet = null;
        }
    };

    LayoutListener getHandler() {
        return handler;
    }

    LayoutStep getModule() {
        return policies.getGroupSizer();
    }

    LayoutStep getUpdater() {
        return updater;
    }

    ForceModel getAttractionModel() {
        return policies.getSpacingForce();
    }

    ForceModel getRepulsionModel() {
        return repulsion;
    }
}
