package app.layout.force;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.graph.Element2;

/** Before the run, makes every fixed group movable as a whole and fixes the nodes inside it. */
class FixedGroupUpdater implements LayoutStep {
    public void execute(LayoutState state, GraphInfo info) {
        for (Iterator it = FixedGroups.find(info.getGraph()).entrySet().iterator(); it.hasNext();) {
            Map.Entry group = (Map.Entry) it.next();
            // Inertia 0 leaves the group free to move; its content is fixed, so forces leave it in
            // place.
            info.getNodeData((Element2) group.getKey()).setInertia(0.0);
            List content = (List) group.getValue();
            for (int i = 0; i < content.size(); i++) {
                info.getNodeData((Element2) content.get(i)).setFixed(true);
            }
        }
    }
}
