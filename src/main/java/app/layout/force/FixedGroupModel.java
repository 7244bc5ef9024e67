package app.layout.force;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.graph.Element2;
import app.layout.LayoutGraph;

/** After every iteration, moves the content of each fixed group by as much as the group moved. */
class FixedGroupModel implements LayoutStep {
    private final ForceLayouter owner;
    private Map groups = new HashMap();
    /**
     * Group to its last centre {x, y, z}; z starts at 0 as the graph gives only x and y.
     */
    private final Map last = new HashMap();

    FixedGroupModel(LayoutBuilder builder) {
        owner = builder.getLayouter();
    }

    /** Takes the fixed groups of the graph, which start where their nodes are; null takes none. */
    void start(LayoutGraph graph) {
        last.clear();
        // Until start runs, the map is empty and execute moves nothing.
        groups = graph == null ? new HashMap() : FixedGroups.find(graph);
        for (Iterator it = groups.keySet().iterator(); it.hasNext();) {
            Element2 g = (Element2) it.next();
            last.put(g, new double[] {graph.getCenterX(g), graph.getCenterY(g), 0});
        }
    }

    public void execute(LayoutState state, GraphInfo info) {
        for (Iterator it = groups.entrySet().iterator(); it.hasNext();) {
            Map.Entry group = (Map.Entry) it.next();
            NodeData g = info.getNodeData((Element2) group.getKey());
            // put stores the current centre and returns the old one: a group moved from (10, 0) to
            // (15, 2) shifts its content by (5, 2).
            double[] before = (double[]) last.put(group.getKey(), new double[] {g.getX(), g.getY(), g.getZ()});
            double dx = g.getX() - before[0], dy = g.getY() - before[1], dz = g.getZ() - before[2];
            List content = (List) group.getValue();
            for (int i = 0; i < content.size(); i++) {
                NodeData d = info.getNodeData((Element2) content.get(i));
                // Through moveNode, so observers see these moves too.
                owner.moveNode(d, d.getX() + dx, d.getY() + dy, d.getZ() + dz);
            }
        }
    }
}
