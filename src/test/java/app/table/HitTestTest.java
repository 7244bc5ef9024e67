/*
 * Tests hit testing on a small scene: two nodes, an edge with one bend and a label, a node label
 * and a node port. It checks the order of the items found under a point, the kinds a view's type
 * mask lets through, and how DragTool moves ports. The instance initializer lays out the same
 * geometry for every test, so the points queried below fall on known items.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.ItemCursor;

public class HitTestTest {
    final EditSession graph = new EditSession();
    final Element2 a = graph.createNode();
    final Element2 b = graph.createNode();
    final Edge edge = graph.createEdge(a, b);
    final NodeLabel labelA = new NodeLabel("A");
    final EdgeLabel labelE = new EdgeLabel("E");
    final Editor port = new Editor();
    final Bend bend;

    {
        // a: (20,20)-(60,50), centre (40,35); b centre (240,35); the path bends at (140,80)
        graph.getRealizer(a).setFrame(20, 20, 40, 30);
        graph.getRealizer(b).setFrame(220, 20, 40, 30);
        graph.getRealizer(a).addLabel(labelA);
        graph.getRealizer(a).addPort(port);
        // The route offset (0, -15) from a's centre (40,35) puts the port at (40,20), on a's top
        // border.
        port.setRoute(new Route(0, -15));
        bend = graph.getRealizer(edge).addBend(140, 80);
        graph.getRealizer(edge).addLabel(labelE);
    }

    static List all(ItemCollection hits) {
        List items = new ArrayList();
        // Reads each item with next before advance moves the cursor on, keeping the collection's
        // order.
        for (ItemCursor c = hits.allCursor(); c.hasNext(); c.advance()) {
            items.add(c.next());
        }
        return items;
    }

    @Test
    public void itemsUnderAPointComeInPriorityOrder() {
        Port sourcePort = graph.getRealizer(edge).sourcePort();
        // At a's centre the first hit is the edge's source port, which sits there, ahead of the
        // node itself.
        assertSame(sourcePort, new ItemCollection(graph, 40, 35, true).first());
        // With false every item under the point is listed: source port, then node, then node
        // label.
        assertEquals(Arrays.asList(sourcePort, a, labelA), all(new ItemCollection(graph, 40, 35, false)));
        // At the bend point the bend ranks before the edge that owns it.
        assertEquals(Arrays.asList(bend, edge), all(new ItemCollection(graph, 140, 80, false)));
        assertSame(labelE, new ItemCollection(graph, 140, 50, true).first());
        // the node label scan no longer runs on into the node port scan: the port is found once
        assertEquals(Arrays.asList(a, port), all(new ItemCollection(graph, 40, 20, false)));
        // With the GROUP argument, firstLabel at the port's point returns the port.
        assertSame(port, new ItemCollection(graph, 40, 20, ItemCollection.GROUP).firstLabel());
    }

    @Test
    public void aViewPicksTheKindsOfItsTypeMask() {
        EditorView view = new EditorView(graph);
        // This combined mask yields a and its label at a's centre, and leaves out the source port
        // that the unmasked scan finds there.
        assertEquals(Arrays.asList(a, labelA), all(view.getHits(40, 35, 1 | 0x10, false)));
        assertSame(a, view.getHits(40, 35, 1, true).getFirstNode());
        // a selection mode hit tests through its realizer: the view graph's items topmost first
        view.addMode(new SelectionMode(new IteratorFactory(), new IteratorFactory()));
        // With a selection mode added, picking at the bend with mask 8|2 gives the bend and then
        // its edge.
        assertEquals(Arrays.asList(bend, edge), all(view.pick(140, 80, 8 | 2, false)));
        assertSame(a, view.pick(40, 20, 1 | 0x40, true).first());
        // At (40,20) the mask decides the first item: adding 1 gives node a, while 0x40 alone
        // gives the port.
        assertSame(port, view.pick(40, 20, 0x40, true).first());
    }

    @Test
    public void draggingMovesTheEdgePortAndTheNodePortByTheDragOffset() {
        Port sourcePort = graph.getRealizer(edge).sourcePort();
        // The drag starts from the port's location, (40,20).
        DragTool drag = new DragTool(port, sourcePort, port.getLocation(), (byte) 0);
        // An offset of (5,-2) moves the port from (40,20) to (45,18). The edge's source port,
        // which had no x offset, moves 5 along x.
        drag.drag(5, -2);
        assertEquals(new Point2D2(45, 18), port.getLocation());
        assertEquals(5, sourcePort.getOffsetX(), 0);
        assertEquals(new Point2D2(45, 18), drag.getPosition());
    }
}
