package app.layout.force;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.graph.Element2;
import app.layout.LayoutGraph;

/** After every iteration, moves the content of each fixed group by as much as the group moved. */
class FixedGroupModel implements LayoutStep {
    private final ForceLayouter owner;
    private Map<Element2, List<Element2>> groups = new HashMap<>();
    private final Map<Element2, double[]> last = new HashMap<>();

    FixedGroupModel(LayoutBuilder builder) {
        owner = builder.getLayouter();
    }

    /** Takes the fixed groups of the graph, which start where their nodes are; null takes none. */
    void start(LayoutGraph graph) {
        last.clear();
        groups = graph == null ? new HashMap<>() : FixedGroups.find(graph);
        for (Element2 g : groups.keySet()) {
            last.put(g, new double[] {graph.getCenterX(g), graph.getCenterY(g), 0});
        }
    }

    public void execute(LayoutState state, GraphInfo info) {
        for (Map.Entry<Element2, List<Element2>> group : groups.entrySet()) {
            NodeData g = info.getNodeData(group.getKey());
            double[] before = last.put(group.getKey(), new double[] {g.getX(), g.getY(), g.getZ()});
            double dx = g.getX() - before[0], dy = g.getY() - before[1], dz = g.getZ() - before[2];
            for (Element2 n : group.getValue()) {
                NodeData d = info.getNodeData(n);
                owner.moveNode(d, d.getX() + dx, d.getY() + dy, d.getZ() + dz);
            }
        }
    }
}
