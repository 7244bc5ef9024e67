package app.layout.force;

import java.util.List;
import java.util.Map;

import app.graph.Element2;

/** Before the run, makes every fixed group movable as a whole and fixes the nodes inside it. */
class FixedGroupUpdater implements LayoutStep {
    public void execute(LayoutState state, GraphInfo info) {
        for (Map.Entry<Element2, List<Element2>> group : FixedGroups.find(info.getGraph()).entrySet()) {
            info.getNodeData(group.getKey()).setInertia(0.0);
            for (Element2 n : group.getValue()) {
                info.getNodeData(n).setFixed(true);
            }
        }
    }
}
