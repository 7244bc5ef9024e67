package app.table;

import static org.junit.Assert.*;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Element2;
import layout.DataKeys;
import layout.PortConstraint;

public class PortLayoutTest {

    /** A port on the right of a 100x40 node at the origin, with an edge leaving the node there. */
    private static Editor portedNode(EditSession g, Element2[] nodes) {
        nodes[0] = g.createNode();
        nodes[1] = g.createNode();
        g.getRealizer(nodes[0]).setFrame(0, 0, 100, 40);
        g.getRealizer(nodes[1]).setFrame(300, 0, 30, 30);
        Editor port = new Editor();
        g.getRealizer(nodes[0]).addPort(port);
        // The route is offset 50,0 from the centre of the 100-wide node, which puts the port on
        // its right border.
        port.setRoute(new Route(50, 0));
        return port;
    }

    /** With port constraints on, an edge end is pinned to its port across a layout and the replaced providers come back. */
    @Test
    public void fixedEndReturnsToItsPort() {
        EditSession g = new EditSession();
        Element2[] n = new Element2[2];
        Editor port = portedNode(g, n);
        Edge e = g.createEdge(n[0], n[1]);
        EdgeRealizer el = g.getRealizer(e);
        el.sourceNodePort = port;
        DataMap oldSource = g.createEdgeMap();
        DataMap oldTarget = g.createEdgeMap();
        g.addDataProvider(DataKeys.SOURCE_PORT_KEY, oldSource);
        g.addDataProvider(DataKeys.TARGET_PORT_KEY, oldTarget);

        PortLayout pl = new PortLayout();
        pl.setLayoutCorners(true);
        pl.prepare(g);
        PortConstraint c = (PortConstraint) g.getDataProvider(DataKeys.SOURCE_PORT_KEY).get(e);
        assertTrue(c.isFixed());
        assertEquals(4, c.getSide());
        // The target end has no port, so it gets no constraint.
        assertNull(g.getDataProvider(DataKeys.TARGET_PORT_KEY).get(e));

        // the layout moves the end and drops the target constraints
        el.setSourceOffset(new Point2D2(0, 20));
        g.removeDataProvider(DataKeys.TARGET_PORT_KEY);
        pl.layout(g);

        assertEquals(50, el.getSourceOffset().x, 0);
        assertEquals(0, el.getSourceOffset().y, 0);
        // The original providers come back after the layout, even though the target one was
        // removed in between.
        assertSame(oldSource, g.getDataProvider(DataKeys.SOURCE_PORT_KEY));
        assertSame(oldTarget, g.getDataProvider(DataKeys.TARGET_PORT_KEY));
        assertNull(g.getDataProvider(PortLayout.edge2dKey));
    }

    /** By default edges sharing a port form a group during the layout, and the port then follows their ends. */
    @Test
    public void portFollowsGroupedEnds() {
        EditSession g = new EditSession();
        Element2[] n = new Element2[2];
        Editor port = portedNode(g, n);
        Edge e1 = g.createEdge(n[0], n[1]);
        Edge e2 = g.createEdge(n[0], n[1]);
        g.getRealizer(e1).sourceNodePort = port;
        g.getRealizer(e2).sourceNodePort = port;
        DataMap oldGroups = g.createEdgeMap();
        g.addDataProvider(DataKeys.SOURCE_GROUP_KEY, oldGroups);

        PortLayout pl = new PortLayout();
        pl.prepare(g);
        // Without the corner option no port constraints are set. Instead, both edges are grouped
        // under their shared port.
        assertNull(g.getDataProvider(DataKeys.SOURCE_PORT_KEY));
        assertSame(port, g.getDataProvider(DataKeys.SOURCE_GROUP_KEY).get(e1));
        assertSame(port, g.getDataProvider(DataKeys.SOURCE_GROUP_KEY).get(e2));

        g.getRealizer(e1).setSourceOffset(new Point2D2(0, 20));
        g.getRealizer(e2).setSourceOffset(new Point2D2(0, 20));
        pl.layout(g);

        // Both ends sit at offset 0,20 from the node centre 50,20, so the port ends up at 50,40.
        assertEquals(50, port.getLocation().x, 0);
        assertEquals(40, port.getLocation().y, 0);
        assertSame(oldGroups, g.getDataProvider(DataKeys.SOURCE_GROUP_KEY));
        assertNull(g.getDataProvider(DataKeys.TARGET_GROUP_KEY));
    }

    /** A caller binds an edge end to a node port, which moves the end onto it and lists the edge, and releases it again. */
    @Test
    public void anEdgeEndIsBoundToAPortAndReleased() {
        EditSession g = new EditSession();
        Element2[] n = new Element2[2];
        Editor port = portedNode(g, n);
        Edge e = g.createEdge(n[0], n[1]);

        Editor.setPort(g, e, true, port);
        assertSame(port, Editor.getPort(g, e, true));
        assertNull(Editor.getPort(g, e, false));
        // Binding moves the source end onto the port's offset, x 50.
        assertEquals(50, g.getRealizer(e).getSourceOffset().x, 0);
        assertSame(e, port.sourceEdges().edge());
        assertSame(port, NodePort.find(g, e, true));

        Editor.setPort(g, e, true, null);
        assertNull(Editor.getPort(g, e, true));
        // After release, the port lists no edges at all.
        assertFalse(port.edges().ok());
    }
}
