/*
 * Tests single helpers of the force layout, each on a small hand-built graph without a full layout
 * run. Covers the adaptive speed controller on one body's move history and the ellipse constraint.
 * Also covers the viewport frame and cluster box that add insets around node boxes, and the force
 * that pulls a group node toward its children.
 */
package app.layout.force;

import static app.layout.force.ForceLayouterTest.group;
import static app.layout.force.ForceLayouterTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.graph.Element2;
import app.grid.ClusterMetrics;
import app.grid.Margins;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;
import app.layout.partition.ColumnSpec;
import app.layout.partition.RowSpec;

public class ForceHelpersTest {
    @Test
    public void adaptiveSpeedFollowsTheTrend() {
        NodeData body = new NodeData(new DefaultLayoutGraph().createNode(), 0, 0, 10, 10);
        body.setSpeed(0.5);
        AdaptiveSpeedController controller = new AdaptiveSpeedController();
        // Two moves in the same direction raise the measured speed from 0.5 to 0.54; after the
        // reversal below, the measure reads 0.49.
        body.recordMove(1, 0, 0);
        body.recordMove(1, 0, 0);
        assertEquals(0.54, controller.measure(body, null), 1e-6);
        body.recordMove(-1, 0, 0);
        assertEquals(0.49, controller.measure(body, null), 1e-9);
        body.setSpeed(0.99);
        body.recordMove(-1, 0, 0);
        controller.measure(body, null);
        // Starting from 0.99, the second measure reads exactly 1.0.
        assertEquals(1.0, controller.measure(body, null), 0);
        body.setInertia(1.0);
        // Full inertia brings the measured speed to 0.
        assertEquals(0.0, controller.measure(body, null), 0);
    }

    @Test
    public void ellipseConstraintPullsNodesIntoTheEllipse() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 far = node(graph, 140, -10), near = node(graph, -10, 30), pinned = node(graph, 290, -10);
        for (Element2 n : new Element2[] {far, near, pinned}) {
            graph.getBounds(n).setSize(20, 20);
        }
        GraphInfo info = new GraphInfo(graph, 60, true);
        // A weight of 1.0 keeps this node where it is: its centre, 290 plus half of 20, stays at
        // 300.
        info.getNodeData(pinned).setWeight(1.0);
        new EllipseConstraint(0, 0, 100, 50).process(null, info);
        for (Element2 n : new Element2[] {far, near}) {
            NodeData d = info.getNodeData(n);
            for (int corner = 0; corner < 4; corner++) {
                // The terms corner % 2 * 2 - 1 and corner / 2 * 2 - 1 each give -1 or +1, so the
                // four corner values reach the four box corners 10 from the centre. For corner 3
                // both terms are +1. Dividing by the radii 100 and 50 turns the ellipse test into
                // a unit-circle test.
                double x = (d.getX() + (corner % 2 * 2 - 1) * 10) / 100, y = (d.getY() + (corner / 2 * 2 - 1) * 10) / 50;
                assertEquals(n + " corner " + corner, true, x * x + y * y <= 1 + 1e-9);
            }
        }
        assertEquals(300, info.getNodeData(pinned).getX(), 0);
        // Processing the constraint must not add nodes.
        assertEquals(3, graph.nodeCount());
    }

    @Test
    public void viewportFrameAndClusterBoxCountTheInsets() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = node(graph, 10, 0), b = node(graph, 30, 20);
        graph.getBounds(b).setSize(20, 20);
        ViewportFrame frame = new ViewportFrame(new GridCellOptions(new ColumnSpec(2, 100, 200, 5, 5), new RowSpec(1, 0, 100, 10, 0)), graph);
        assertEquals(50, frame.getWidth(), 0);
        assertEquals(50, frame.getHeight(), 0);
        // Centring moves the nodes of the graph, so a ends at (180, 35).
        frame.translateToCenter();
        assertEquals(180, graph.getX(a), 0);
        assertEquals(35, graph.getY(a), 0);

        graph.getBounds(a).setLocation(100, 0);
        graph.getBounds(a).setSize(40, 20);
        graph.getBounds(b).setLocation(160, 30);
        graph.getBounds(b).setSize(40, 20);
        ClusterBox box = new ClusterBox(new ClusterStyle(new ClusterMetrics(0, 0, 0, 10, 30), new Margins(1, 0, 0, 5, 5)), graph);
        box.addNode(a);
        box.addNode(b);
        // Together the two nodes span x 100 to 200 and y 0 to 50; the box is asserted to be 40
        // wider and 10 taller than that span.
        assertEquals(140, box.getWidth(), 0);
        assertEquals(160, box.getX(), 0);
        assertEquals(60, box.getHeight(), 0);
        assertEquals(25, box.getY(), 0);
    }

    @Test
    public void aGroupIsPulledTowardsAllItsChildren() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 group = node(graph, 0, 0), a = node(graph, 100, 0), b = node(graph, 0, 100);
        group(graph, group, a, group, b);
        LayoutPolicies policies = new LayoutPolicies();
        // The force reads the group structure from the policies, so grouping is built from the
        // providers the helper added.
        policies.grouping = new Grouping(graph);
        GraphInfo info = new GraphInfo(graph, 100, false);
        Vector3 pull = new Vector3();
        new ChildAttractionForce(policies).apply(info.getNodeData(group), new LayoutState(info, new ForceLayouter()), pull);
        assertTrue(pull.getX() > 0);
        // The children lie at equal distance along x and along y, so the pull has equal
        // components.
        assertEquals(pull.getX(), pull.getY(), 1e-9);
    }
}
