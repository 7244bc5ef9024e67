/*
 * Runs layout and routing modules on a fresh EditSession and checks the geometry they produce,
 * with tolerances of 1e-6 for computed values. The balloon layouter is tested for radial
 * placement, label placement, non-tree edge routing and graphs with folder nodes.
 * ChannelEdgeRouter is tested for axis-parallel routes that avoid nodes. GraphTransformModule is
 * tested for rotation, mirroring and best-fit rotation, and SpringEmbedderModule for spreading a
 * chain. The last tests build a Swing menu from a tree of package and module nodes, and check that
 * options are enabled only when the options they depend on allow it. The helpers place every node
 * as a 30 by 20 box centred on a given point and read positions from node centres.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.Test;

import app.balloon.BalloonLayouter;
import app.balloon.ChannelEdgeRouter;
import app.balloon.GraphTransformModule;
import app.balloon.MenuBuilder;
import app.balloon.ModuleExecutor;
import app.balloon.ModuleNode;
import app.balloon.PackageNode;
import app.balloon.SpringEmbedderModule;
import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;
import app.layout.router.RoutingSettings;
import app.option.LayoutOptionMap;
import hierarchy.tree.EdgeRouter;
import layout.PointPath;

public class LayoutModulesTest {
    private final EditSession graph = new EditSession();

    private Element2 node(double cx, double cy) {
        Element2 n = graph.createNode();
        // Centres a 30x20 box on (cx, cy). For example, node(200, 0) spans x 185 to 215 and y -10
        // to 10, the box the channel test checks against.
        graph.getRealizer(n).setFrame(cx - 15, cy - 10, 30, 20);
        return n;
    }

    private double distance(Element2 a, Element2 b) {
        return graph.getCenter(a).distanceTo(graph.getCenter(b));
    }

    private double angle(Element2 from, Element2 to) {
        // Direction from one centre to the other in radians, in the range of Math.atan2 (-π to π).
        return Math.atan2(graph.getCenterY(to) - graph.getCenterY(from), graph.getCenterX(to) - graph.getCenterX(from));
    }

    /** The path from centre to centre, with its bends. */
    private Point2D2[] points(Edge e) {
        PointPath path = graph.getEdgeLayout(e);
        // Two more slots than bends, for the two end points. A straight edge therefore gives two
        // points.
        Point2D2[] points = new Point2D2[path.size() + 2];
        Point2D2 s = path.getSourcePoint(), t = path.getTargetPoint();
        // The source point is an offset from the source node's centre, so adding the centre gives
        // the absolute end. The target end below is handled the same way.
        points[0] = new Point2D2(graph.getCenterX(e.source()) + s.x, graph.getCenterY(e.source()) + s.y);
        for (int i = 0; i < path.size(); i++) {
            points[i + 1] = path.getPoint(i);
        }
        points[points.length - 1] = new Point2D2(graph.getCenterX(e.target()) + t.x, graph.getCenterY(e.target()) + t.y);
        return points;
    }

    @Test
    public void balloonPutsChildrenAroundTheirParentAndEachSubtreeInItsWedge() {
        // root has three children, and a has two children of its own. The b to c edge is the only
        // edge outside the tree.
        Element2 root = node(0, 0), a = node(5, 5), b = node(10, 0), c = node(0, 10), a1 = node(3, 3), a2 = node(7, 7);
        Edge ra = graph.createEdge(root, a);
        graph.createEdge(root, b);
        graph.createEdge(root, c);
        graph.createEdge(a, a1);
        graph.createEdge(a, a2);
        Edge extra = graph.createEdge(b, c);
        // The bends and the label are set before the layout, so the straightness checks below show
        // that the layout removed the bends.
        graph.getRealizer(ra).addBend(50, 50);
        graph.getRealizer(extra).addBend(70, 70);
        graph.getRealizer(ra).addLabel(new EdgeLabel("x"));
        BalloonLayouter balloon = new BalloonLayouter();
        LayoutOptionMap options = balloon.getOptionMap();
        options.set("ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_STRAIGHTLINE");
        options.set("MINIMAL_EDGE_LENGTH", 60);
        balloon.start(graph, null);

        double r = distance(root, a);
        assertTrue(r >= 60);
        // All three children are expected at the same radius r from the root.
        assertEquals(r, distance(root, b), 1e-6);
        assertEquals(r, distance(root, c), 1e-6);
        double[] angles = {angle(root, a), angle(root, b), angle(root, c)};
        for (int i = 0; i < 3; i++) {
            // IEEEremainder by 2π folds the difference into -π to π, so the absolute value is the
            // shorter angle between the two directions. For example, 170° and -170° differ by
            // 340°, which folds to -20°, a gap of 20°. Each pair, including the third and the
            // first, must be more than 45° apart.
            double gap = Math.abs(Math.IEEEremainder(angles[i] - angles[(i + 1) % 3], 2 * Math.PI));
            assertTrue("siblings apart", gap > Math.PI / 4);
        }
        for (Element2 g : new Element2[] {a1, a2}) {
            assertTrue(distance(a, g) >= 60);
            assertTrue("grandchild beyond its parent", distance(root, g) > r);
            // Each grandchild's direction from the root must lie within 60° of its parent a's
            // direction.
            double off = Math.abs(Math.IEEEremainder(angle(root, g) - angles[0], 2 * Math.PI));
            assertTrue("grandchild in its parent's wedge", off < Math.PI / 3);
        }
        assertEquals("tree edge straight", 0, graph.getEdgeLayout(ra).size());
        assertEquals("non-tree edge straight", 0, graph.getEdgeLayout(extra).size());
        // The edge label's model after the layout is expected to be an EdgeLabelSink.
        assertTrue(graph.getRealizer(ra).getLabel(0).getLabelModel() instanceof EdgeLabelSink);
    }

    /** Balloon labelling puts edge labels beside their edges and leaf labels beside their leaves, on no node. */
    @Test
    public void balloonPlacesTheLabelsOfTheSinkModelsClearOfTheNodes() {
        Element2 root = node(0, 0);
        java.util.List labels = new java.util.ArrayList();
        for (int i = 0; i < 4; i++) {
            // The four leaves start almost on top of each other, so the layout has to separate
            // them before the labels can be clear.
            Element2 leaf = node(i, i);
            graph.setLabelText(leaf, "a long leaf label");
            labels.add(graph.getRealizer(leaf).getLabel(0));
            EdgeLabel label = new EdgeLabel("edge " + i);
            graph.getRealizer(graph.createEdge(root, leaf)).addLabel(label);
            labels.add(label);
        }
        BalloonLayouter balloon = new BalloonLayouter();
        // The same graph is laid out twice: pass 0 uses ray-like leaf labels and pass 1 uses
        // horizontal labels.
        for (int style = 0; style < 2; style++) {
            balloon.getOptionMap().set("NODE_LABELING_STYLE", style == 0 ? "NODE_LABELING_STYLE_RAYLIKE_LEAVES" : "NODE_LABELING_STYLE_HORIZONTAL");
            balloon.start(graph, null);
            for (int i = 0; i < labels.size(); i++) {
                java.awt.geom.Rectangle2D box = ((Figure) labels.get(i)).getRect();
                for (app.graph.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                    // No label box may overlap the frame of any node, whichever owns the label.
                    assertFalse(box.intersects(graph.getRealizer(nc.node()).getFrame()));
                }
                if (labels.get(i) instanceof EdgeLabel) {
                    Point2D2[] line = points(((EdgeLabel) labels.get(i)).getEdge());
                    // The box must not cross the edge's first segment from the source end to the
                    // first bend, or the target end if there are none. Its centre must still lie
                    // within 30 of that segment.
                    assertFalse(box.intersectsLine(line[0].x, line[0].y, line[1].x, line[1].y));
                    assertTrue(new java.awt.geom.Line2D.Double(line[0].x, line[0].y, line[1].x, line[1].y).ptSegDist(box.getCenterX(), box.getCenterY()) < 30);
                } else {
                    Element2 leaf = ((NodeLabel) labels.get(i)).getNode();
                    double dx = graph.getCenterX(leaf) - graph.getCenterX(root), dy = graph.getCenterY(leaf) - graph.getCenterY(root);
                    double lx = box.getCenterX() - graph.getCenterX(leaf), ly = box.getCenterY() - graph.getCenterY(leaf);
                    // A positive dot product means the label lies on the far side of the leaf from
                    // the root. For a leaf at (100,0) from the root, dx=100 and dy=0, so lx must
                    // be positive.
                    assertTrue(dx * lx + dy * ly > 0);
                    // In pass 0 the zero cross product puts the label centre on the ray from the
                    // root through the leaf: with dy=0, dx*ly must be 0, so ly=0. In pass 1 the
                    // label centre is level with the leaf centre.
                    assertEquals(0, style == 0 ? dx * ly - dy * lx : ly, 1e-6);
                }
            }
        }
    }

    @Test
    public void balloonRoutesTheNonTreeEdgesOrthogonallyWhenAsked() {
        // All three nodes start at the same point. a and b are both children of root, so the a to
        // b edge is the non-tree edge.
        Element2 root = node(0, 0), a = node(0, 0), b = node(0, 0);
        Edge ra = graph.createEdge(root, a);
        graph.createEdge(root, b);
        Edge extra = graph.createEdge(a, b);
        BalloonLayouter balloon = new BalloonLayouter();
        balloon.getOptionMap().set("ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_ORTHOGONAL");
        balloon.start(graph, null);

        assertEquals(0, graph.getEdgeLayout(ra).size());
        Point2D2[] route = points(extra);
        // More than two points means the route has at least one bend between the two ends.
        assertTrue("around the root between", route.length > 2);
        for (int i = 1; i < route.length; i++) {
            // Each consecutive pair of points shares an x or a y, so every segment is horizontal
            // or vertical.
            assertTrue("axis-parallel", Math.abs(route[i - 1].x - route[i].x) < 1e-6 || Math.abs(route[i - 1].y - route[i].y) < 1e-6);
        }
    }

    @Test
    public void balloonLaysOutAGraphOfSeveralComponentsAndKeepsItsFolder() {
        // A two-node component outside the folder gives the graph more than one component.
        graph.createEdge(node(0, 0), node(0, 0));
        EdgeRouter router = new EdgeRouter(graph);
        Element2 folder = router.createFolderNode(graph);
        Graph inner = router.getInnerGraph(folder);
        inner.createEdge(inner.createNode(), inner.createNode());
        new BalloonLayouter().start(graph, null);

        assertTrue(router.isFolderNode(folder));
        // The layout must leave folder a folder node with the same inner graph object, still
        // holding its two nodes and one edge.
        assertSame(inner, router.getInnerGraph(folder));
        assertEquals(2, inner.nodeCount());
        assertEquals(1, inner.edgeCount());
    }

    @Test
    public void aFoldersContentMovesAlongWithTheFolderAndComesOutInsideTheGroup() {
        graph.createEdge(node(0, 0), node(100, 0));
        EdgeRouter router = new EdgeRouter(graph);
        Element2 folder = router.createFolderNode(graph);
        graph.getRealizer(folder).setFrame(300, 120, 120, 80);
        EditSession inner = (EditSession) router.getInnerGraph(folder);
        Element2 d = inner.createNode();
        // d sits 10 to the right of and 10 below the folder's top-left corner (300,120).
        inner.getRealizer(d).setFrame(310, 130, 40, 30);
        GraphTransformModule transform = new GraphTransformModule();
        transform.getOptionMap().set("OPERATION", "ROTATE");
        transform.getOptionMap().set("ROTATION_ANGLE", 90);
        transform.start(graph, null);
        // After the rotation, refresh on the folder is expected to put d into graph at the same 10
        // by 10 offset from the folder's new corner.
        router.refresh(folder);

        assertSame(graph, d.getGraph());
        assertEquals(graph.getX(folder) + 10, graph.getX(d), 1e-6);
        assertEquals(graph.getY(folder) + 10, graph.getY(d), 1e-6);
    }

    @Test
    public void channelRoutesAreAxisParallelAroundNodesForTheSelectedEdgesOnly() {
        Element2 a = node(0, 0), b = node(200, 100), block = node(200, 0), c = node(0, 100);
        Edge ab = graph.createEdge(a, b);
        // cb is not selected, and its bend at x 100 is the marker checked after the run.
        Edge cb = graph.createEdge(c, block);
        graph.getRealizer(cb).addBend(100, 300);
        graph.getRealizer(ab).setSelected(true);
        ChannelEdgeRouter router = new ChannelEdgeRouter();
        router.getOptions().set("SCOPE", "SCOPE_SELECTED_EDGES");
        router.start(graph, null);

        Point2D2[] route = points(ab);
        assertTrue(route.length > 2);
        for (int i = 1; i < route.length; i++) {
            Point2D2 p = route[i - 1], q = route[i];
            assertTrue("axis-parallel", p.x == q.x || p.y == q.y);
            // Tests whether the segment's bounding box overlaps block's frame, x 185 to 215 and y
            // -10 to 10. Since segments are axis-parallel, that box is the segment itself.
            boolean crossesBlock = Math.max(p.x, q.x) > 185 && Math.min(p.x, q.x) < 215 && Math.max(p.y, q.y) > -10 && Math.min(p.y, q.y) < 10;
            assertFalse("around the node between", crossesBlock);
        }
        assertEquals("unselected edge untouched", 100, graph.getEdgeLayout(cb).getPoint(0).x, 0);
        // The router is expected to remove the data it stored under RoutingSettings.listenerKey
        // once the run ends.
        assertNull("marks removed after the run", graph.getData(RoutingSettings.listenerKey));
    }

    @Test
    public void channelRoutesAcrossABlockOfNodesGoThroughTheChannels() {
        Element2[] block = new Element2[9];
        for (int i = 0; i < 9; i++) {
            // A 3 by 3 grid with centres 100 apart. For example, i=5 gives (200, 100).
            block[i] = node(i % 3 * 100, i / 3 * 100);
        }
        // The two diagonals cross the whole grid, corner to corner, 0 to 8 and 2 to 6.
        Edge[] diagonals = {graph.createEdge(block[0], block[8]), graph.createEdge(block[2], block[6])};
        new ChannelEdgeRouter().start(graph, null);
        for (int k = 0; k < 2; k++) {
            Point2D2[] route = points(diagonals[k]);
            for (int i = 1; i < route.length; i++) {
                Point2D2 p = route[i - 1], q = route[i];
                for (int n = 0; n < 9; n++) {
                    double x = graph.getCenterX(block[n]), y = graph.getCenterY(block[n]);
                    boolean through = Math.max(p.x, q.x) > x - 15 && Math.min(p.x, q.x) < x + 15 && Math.max(p.y, q.y) > y - 10 && Math.min(p.y, q.y) < y + 10;
                    // A segment may overlap only the frames of its own edge's two end nodes. The
                    // message shows the offending segment.
                    assertFalse(p + " " + q, through && block[n] != diagonals[k].source() && block[n] != diagonals[k].target());
                }
            }
        }
    }

    @Test
    public void transformRotatesByNinetyDegreesAndMirrors() {
        Element2 a = node(0, 0), b = node(100, 0);
        Edge e = graph.createEdge(a, b);
        // The bend lies 20 below the straight line from a to b.
        graph.getRealizer(e).addBend(50, 20);
        GraphTransformModule transform = new GraphTransformModule();
        LayoutOptionMap options = transform.getOptionMap();
        options.set("OPERATION", "ROTATE");
        options.set("ROTATION_ANGLE", 90);
        transform.start(graph, null);
        assertEquals(graph.getCenterX(a), graph.getCenterX(b), 1e-6);
        // A 90° rotation turns the offset (100, 0) of b from a into (0, 100), so b ends up 100
        // below a. The bend's offset (50, 20) becomes (-20, 50), which puts it 20 left of a.
        assertEquals(100, graph.getCenterY(b) - graph.getCenterY(a), 1e-6);
        assertEquals(graph.getCenterX(a) - 20, graph.getEdgeLayout(e).getPoint(0).x, 1e-6);

        options.set("OPERATION", "MIRROR_ON_X-AXIS");
        transform.start(graph, null);
        // Mirroring on the x axis flips the vertical offset from 100 to -100.
        assertEquals(-100, graph.getCenterY(b) - graph.getCenterY(a), 1e-6);
    }

    @Test
    public void bestFitRotationTurnsAWideGraphUprightInATallView() {
        Element2 a = node(0, 0), b = node(300, 0);
        GraphTransformModule transform = new GraphTransformModule();
        transform.getOptionMap().set("OPERATION", "ROTATE");
        transform.getOptionMap().set("APPLY_BEST_FIT_ROTATION", true);
        JPanel view = new JPanel();
        // The graph is 300 wide and flat, while the view is 40 wide and 400 tall, so best fit
        // rotates the graph upright.
        view.setSize(40, 400);
        transform.start(graph, view);
        assertEquals(graph.getCenterX(a), graph.getCenterX(b), 1e-6);
        // abs is used because the check accepts either direction of the rotation.
        assertEquals(300, Math.abs(graph.getCenterY(b) - graph.getCenterY(a)), 1e-6);
    }

    @Test
    public void springEmbedderSpreadsAChain() {
        // The chain starts with centres only 1 apart, so the springs must push the nodes out
        // towards the preferred length of 100.
        Element2 a = node(0, 0), b = node(1, 0), c = node(2, 0);
        graph.createEdge(a, b);
        graph.createEdge(b, c);
        SpringEmbedderModule spring = new SpringEmbedderModule();
        spring.getOptionMap().set("PREFERRED_EDGE_LENGTH", 100);
        spring.start(graph, null);
        assertTrue(distance(a, b) > 40 && distance(a, b) < 250);
        assertTrue(distance(b, c) > 40 && distance(b, c) < 250);
        assertTrue(distance(a, c) > distance(a, b));
    }

    @Test
    public void menuListsPackagesAndModulesAndRunsTheChosenOne() {
        Element2 a = node(0, 0);
        PackageNode layouts = new PackageNode("Layout");
        // The result of add is used to add Balloon inside the Tree package, as the submenu check
        // below expects.
        layouts.add(new PackageNode("Tree")).add(new ModuleNode("Balloon", new BalloonLayouter()));
        GraphTransformModule move = new GraphTransformModule();
        move.getOptionMap().set("OPERATION", "TRANSLATE");
        move.getOptionMap().set("TRANSLATE_X", 25.0);
        layouts.add(new ModuleNode("Spring", new SpringEmbedderModule()));
        layouts.add(new ModuleNode("Move", move));
        JMenu menu = new MenuBuilder(layouts, new ModuleExecutor(graph, null)).createMenu();

        assertEquals("Layout", menu.getText());
        // The three items are the Tree submenu, Spring and Move, in the order they were added.
        assertEquals(3, menu.getItemCount());
        assertEquals("Tree", menu.getItem(0).getText());
        assertEquals("Balloon", ((JMenu) menu.getItem(0)).getItem(0).getText());
        assertEquals("Spring", menu.getItem(1).getText());
        JMenuItem item = menu.getItem(2);
        assertEquals("Move", item.getText());
        // Clicking Move runs the translate through the executor. a, centred at x 0, moves 25 to
        // the right.
        item.doClick(0);
        assertEquals(25, graph.getCenterX(a), 1e-6);
    }

    @Test
    public void anOptionThatDependsOnAnotherIsEnabledOnlyWithIt() {
        LayoutOptionMap channel = new ChannelEdgeRouter().getOptions();
        channel.set("ACTIVATE_GRID_ROUTING", true);
        assertTrue(channel.getItem("GRID_SPACING").isEnabled());
        channel.set("ACTIVATE_GRID_ROUTING", false);
        assertFalse(channel.getItem("GRID_SPACING").isEnabled());
        channel.set("PATHFINDER", "ORTHOGONAL_SHORTESTPATH_PATH_FINDER");
        // With this path finder chosen, the bend cost option is disabled.
        assertFalse(channel.getItem("BEND_COST_FACTOR").isEnabled());

        LayoutOptionMap transform = new GraphTransformModule().getOptionMap();
        // Before OPERATION is set to ROTATE, the rotation angle is disabled. Once it is set, the
        // scale factor stays disabled.
        assertFalse(transform.getItem("ROTATION_ANGLE").isEnabled());
        transform.set("OPERATION", "ROTATE");
        assertTrue(transform.getItem("ROTATION_ANGLE").isEnabled());
        assertFalse(transform.getItem("SCALE_FACTOR").isEnabled());
    }
}
