package layout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.layout.AbstractLayoutStage;
import app.layout.LayoutGraph;
import app.tools.NodeHider;

/**
 * A stage with a mode: it runs its core layouter on the whole graph or, in the components mode,
 * on each connected component alone, and then puts the components side by side in rows.
 */
public class LayoutSettings extends AbstractLayoutStage {
    /** Mode: the core lays out the whole graph at once. */
    public static final byte WHOLE_GRAPH = 0;
    /** Mode: each connected component is laid out alone; then the components are placed in rows. */
    public static final byte COMPONENTS_IN_ROWS = 8;
    /** The space between placed components. */
    private static final double SPACING = 40;

    private byte mode = WHOLE_GRAPH;

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public boolean canLayout(LayoutGraph graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraph graph) {
        // Outside the components mode no components are computed and the core runs once.
        List components = mode == COMPONENTS_IN_ROWS ? components(graph) : null;
        // An empty graph or a single component gains nothing from separate layout, so the whole
        // graph is laid out directly.
        if (components == null || components.size() < 2) {
            doLayoutCore(graph);
            return;
        }
        for (int i = 0; i < components.size(); i++) {
            NodeList others = new NodeList(graph);
            // Hiding every node outside this component lets the core see only the component.
            others.removeAll((List) components.get(i));
            NodeHider hider = new NodeHider(graph);
            hider.hide(others);
            try {
                doLayoutCore(graph);
            } finally {
                hider.unhideAll();
            }
        }
        // Each component still lies where the core put it; arranging moves the components apart.
        arrange(graph, components);
    }

    /** The connected components of the graph, each in the order it was reached. */
    private static List components(LayoutGraph graph) {
        List result = new ArrayList();
        Set seen = new HashSet();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            // A node already reached from an earlier start is skipped, so each node lands in
            // exactly one component.
            if (!seen.add(nc.node())) {
                continue;
            }
            List component = new ArrayList();
            component.add(nc.node());
            // The list grows while it is walked, giving a breadth-first search without a separate
            // queue.
            for (int i = 0; i < component.size(); i++) {
                Element2 n = (Element2) component.get(i);
                for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
                    if (seen.add(ec.edge().opposite(n))) {
                        component.add(ec.edge().opposite(n));
                    }
                }
            }
            result.add(component);
        }
        return result;
    }

    /** Places the components left to right in rows about as wide as the square of their total area. */
    private static void arrange(LayoutGraph graph, List components) {
        double area = 0;
        List boxes = new ArrayList();
        for (int c = 0; c < components.size(); c++) {
            List component = (List) components.get(c);
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (int i = 0; i < component.size(); i++) {
                Element2 n = (Element2) component.get(i);
                minX = Math.min(minX, graph.getX(n));
                minY = Math.min(minY, graph.getY(n));
                maxX = Math.max(maxX, graph.getX(n) + graph.getWidth(n));
                maxY = Math.max(maxY, graph.getY(n) + graph.getHeight(n));
            }
            boxes.add(new double[] {minX, minY, maxX - minX, maxY - minY});
            // Each box is padded by the spacing so the row width leaves room for the gaps.
            area += (maxX - minX + SPACING) * (maxY - minY + SPACING);
        }
        // For boxes 100 by 50 and 60 by 60 the area is 140*90 + 100*100 = 22600, so rows are about
        // 150 wide and the second box starts a new row at y = 90.
        double rowWidth = Math.sqrt(area);
        double x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < components.size(); i++) {
            double[] box = (double[]) boxes.get(i);
            // The x > 0 test keeps a box wider than the row on the current empty row instead of
            // opening rows with nothing in them.
            if (x > 0 && x + box[2] > rowWidth) {
                x = 0;
                y += rowHeight + SPACING;
                rowHeight = 0;
            }
            // Shifts the component so the top left corner of its box lands at (x, y).
            move(graph, (List) components.get(i), x - box[0], y - box[1]);
            x += box[2] + SPACING;
            rowHeight = Math.max(rowHeight, box[3]);
        }
    }

    /** Moves the nodes and the bends of the edges that leave them. */
    public static void move(LayoutGraph graph, List nodes, double dx, double dy) {
        for (int k = 0; k < nodes.size(); k++) {
            Element2 n = (Element2) nodes.get(k);
            BoundsAccessor b = graph.getBounds(n);
            b.setLocation(b.getX() + dx, b.getY() + dy);
            // Only outgoing edges are moved, so an edge with both ends in the list moves once; its
            // end points are offsets and follow the nodes.
            for (EdgeCursor ec = n.outEdges(); ec.ok(); ec.next()) {
                PointPath path = graph.getEdgeLayout(ec.edge());
                for (int i = 0; i < path.size(); i++) {
                    path.setPoint(i, path.getPoint(i).x + dx, path.getPoint(i).y + dy);
                }
            }
        }
    }
}
