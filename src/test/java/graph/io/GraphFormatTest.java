/*
 * Tests GML and XGML reading and writing of graphs with groups and folders, filtered writes, error
 * messages, colour hex conversion, the object-stream helpers and ViewportConfigurator. Round trips
 * compare the describe strings of the written graph and the read graph, so any field that describe
 * leaves out goes unchecked. sample builds the shared fixture, and emptyGraph gives every target
 * graph the same default node realizer and router as the source.
 */
package graph.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.ImageIcon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.geom.Insets;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.table.NodeRealizer;
import app.table.EdgeLabel;
import app.table.EdgeRealizer;
import app.table.EditSession;
import app.table.EditorView;
import app.table.GraphContext;
import app.table.LineStyle;
import app.table.hierarchy.GroupShape;
import graph.util.Maps;
import hierarchy.tree.EdgeRouter;

public class GraphFormatTest {
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    /**
     * Source and copy in a round trip both start here, so each has GroupShape as its default node
     * realizer and an EdgeRouter attached.
     */
    private static EditSession emptyGraph() {
        EditSession graph = new EditSession();
        graph.setDefaultNodeRealizer(new GroupShape());
        // The router is not kept; later code reaches it through EdgeRouter.forGraph(graph).
        new EdgeRouter(graph);
        return graph;
    }

    /**
     * Creates a 40 by 30 node at (x, y) with a fill and a label; graph may be a folder's inner
     * graph as well as a top-level session.
     */
    private static Element2 node(GraphContext graph, String label, double x, double y, Color fill) {
        Element2 node = graph.createNode();
        graph.getRealizer(node).setFrame(x, y, 40, 30);
        graph.getRealizer(node).setFillColor(fill);
        graph.setLabelText(node, label);
        return node;
    }

    /** A group with a child, two nodes with an edge, and a folder whose graph holds a group with a child. */
    private static EditSession sample() {
        EditSession graph = emptyGraph();
        // The router attached by emptyGraph builds the group and folder nodes for both the outer
        // graph and the folder's inner graph.
        EdgeRouter router = EdgeRouter.forGraph(graph);
        Element2 group = router.createGroupNode(graph);
        graph.setLabelText(group, "group");
        ((GroupShape) graph.getRealizer(group)).setBorderInsets(new Insets(1, 2, 3, 4));
        router.moveNodes(new NodeList(node(graph, "child", 0, 0, Color.yellow)), group);
        // Quotes and an ampersand in the label test escaping in both text formats.
        Element2 a = node(graph, "a \"quoted\" & more", 10, 20, Color.red);
        // A fill with alpha 4 checks that the alpha channel survives the trip.
        Element2 b = node(graph, "b", 200, 100, new Color(1, 2, 3, 4));
        EdgeRealizer edge = graph.getRealizer(graph.createEdge(a, b));
        // A fractional bend coordinate and a source port offset of (5, -5) check that non-integer
        // and negative numbers come back exactly.
        edge.addBend(50.5, 60);
        edge.addBend(70, 80);
        edge.sourcePort().setOffsets(5, -5);
        // Only the target end gets an arrow, so describe's two cap flags must come back as false,
        // then true.
        edge.setTargetArrow(LineStyle.STANDARD);
        edge.setLineColor(Color.blue);
        edge.addLabel(new EdgeLabel("edge"));
        // The folder's inner graph holds its own group with a child, so nesting is written on two
        // levels.
        Element2 folder = router.createFolderNode(graph);
        graph.setLabelText(folder, "folder");
        GraphContext inner = (GraphContext) router.getInnerGraph(folder);
        Element2 innerGroup = router.createGroupNode(inner);
        inner.setLabelText(innerGroup, "inner group");
        router.moveNodes(new NodeList(node(inner, "inner child", 5, 5, Color.green)), innerGroup);
        return graph;
    }

    /**
     * Reads the first label's text through the realizer of the element's own graph, so it also
     * works for nodes of inner graphs.
     */
    private static String label(Element2 node) {
        return ((GraphContext) node.getGraph()).getRealizer(node).getLabel(0).getText();
    }

    /**
     * Flattens a graph into one string. For each node it records the label, realizer class, frame,
     * colours, parent label and group flag, plus GroupShape insets and, for folders, the inner
     * graph in brackets. For each edge it records the end labels, colour, end points, cap flags,
     * label count, first label and bends. Order follows the cursors, so reading elements back in
     * another order changes the string.
     */
    private static String describe(GraphContext graph) {
        EdgeRouter router = EdgeRouter.forGraph(graph);
        StringBuilder sb = new StringBuilder();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            NodeRealizer r = graph.getRealizer(nc.node());
            Element2 parent = router.getParentNode(nc.node());
            sb.append(label(nc.node())).append(r.getClass().getSimpleName()).append(r.getX()).append(',').append(r.getY())
                .append(',').append(r.getWidth()).append(',').append(r.getHeight()).append(r.getFillColor()).append(r.getLineColor())
                .append(" in ").append(parent == null ? null : label(parent)).append(router.isGroupNode(nc.node()));
            if (r instanceof GroupShape) {
                Insets insets = ((GroupShape) r).getAutoBoundsFeature().getInsets();
                sb.append(insets.top).append(insets.left).append(insets.bottom).append(insets.right);
            }
            if (router.isFolderNode(nc.node())) {
                // Recursion covers folder nesting at any depth.
                sb.append(" [").append(describe((GraphContext) router.getInnerGraph(nc.node()))).append(']');
            }
            sb.append('\n');
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            EdgeRealizer r = graph.getRealizer(ec.edge());
            sb.append(label(ec.edge().source())).append('>').append(label(ec.edge().target())).append(r.getLineColor())
                .append(r.getSourcePoint()).append(r.getTargetPoint()).append(r.sourceCapStyle() == LineStyle.STANDARD)
                .append(r.targetCapStyle() == LineStyle.STANDARD).append(r.labelCount()).append(r.getLabel(0).getText());
            for (int i = 0; i < r.bendCount(); i++) {
                sb.append(' ').append(r.getBend(i).getX()).append(',').append(r.getBend(i).getY());
            }
        }
        return sb.toString();
    }

    /**
     * Writes sample to a temporary file named with the format's extension, reads it into a fresh
     * emptyGraph and compares the two descriptions.
     */
    private void assertRoundTrip(GmlFormat format) throws IOException {
        EditSession graph = sample();
        String file = files.newFile("graph." + format.getFileExtension()).getPath();
        format.writeGraphToFile(graph, file);
        EditSession copy = emptyGraph();
        // The copy starts empty, so any element the reader adds twice or leaves out shows up in
        // the comparison.
        format.readGraphFromFile(copy, file);
        assertEquals(describe(graph), describe(copy));
    }

    @Test
    public void aViewGraphWrittenAsGmlReadsBackTheSame() throws IOException {
        assertRoundTrip(new GmlFormat());
    }

    @Test
    public void aViewGraphWrittenAsXgmlReadsBackTheSame() throws IOException {
        // XgmlFormat is a GmlFormat subtype, so the same round trip runs through its writer and
        // reader.
        assertRoundTrip(new XgmlFormat());
    }

    @Test
    public void writeFilteredWritesWhatTheMapKeepsAndLeavesTheGraphWhole() throws IOException {
        EditSession graph = new EditSession();
        Element2 a = node(graph, "a", 0, 0, Color.red);
        Element2 b = node(graph, "b", 0, 0, Color.red);
        Element2 c = node(graph, "c", 0, 0, Color.red);
        Edge kept = graph.createEdge(a, b);
        graph.createEdge(b, c);
        // Only a and b are marked true; c is unmarked, so the written graph should drop c and the
        // edge b-c that touches it.
        DataMap keep = Maps.createHashedDataMap();
        keep.setBool(a, true);
        keep.setBool(b, true);
        // The filtered output goes to memory and is read back into an empty session for the
        // checks.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GmlFormat().writeFiltered(graph, keep, out);
        EditSession copy = new EditSession();
        new GmlFormat().readGraph(copy, new ByteArrayInputStream(out.toByteArray()));
        // The copy holds just a, b and the edge between them, while the source still has all three
        // nodes and both edges.
        assertEquals("a>b", label(copy.firstNode()) + ">" + label(copy.firstNode().edges().edge().target()));
        assertEquals(2, copy.nodeCount());
        assertEquals(1, copy.edgeCount());
        assertEquals(3, graph.nodeCount());
        assertEquals(2, graph.edgeCount());
        assertTrue(graph.contains(kept));
        try {
            // A path in a directory that does not exist makes the file write fail, and the source
            // graph must still have its three nodes afterwards.
            new GmlFormat().writeFilteredToFile(graph, keep, files.getRoot() + "/no/such/dir.gml");
            fail();
        } catch (IOException expected) {
            assertEquals("whole after a failed write", 3, graph.nodeCount());
        }
    }

    @Test
    public void writeFilteredLeavesGroupsAndFoldersAsTheyWere() throws IOException {
        // Alpha and Beta are top-level, Dana and Eve are in the group team, and the folder box
        // holds Xin-Yin. keep marks only Alpha, Beta and Dana, so Eve, team and box are unmarked.
        EditSession graph = new EditSession();
        EdgeRouter router = new EdgeRouter(graph);
        Element2 alpha = node(graph, "Alpha", 0, 0, Color.red);
        Element2 beta = node(graph, "Beta", 100, 0, Color.red);
        Element2 team = router.createGroupNode(graph);
        Element2 dana = node(graph, "Dana", 0, 100, Color.red);
        Element2 eve = node(graph, "Eve", 50, 100, Color.red);
        router.moveNodes(new NodeList(Arrays.asList(dana, eve)), team);
        Element2 box = router.createFolderNode(graph);
        GraphContext inner = (GraphContext) router.getInnerGraph(box);
        inner.createEdge(node(inner, "Xin", 200, 0, Color.red), node(inner, "Yin", 250, 0, Color.red));
        DataMap keep = Maps.createHashedDataMap();
        keep.setBool(alpha, true);
        keep.setBool(beta, true);
        keep.setBool(dana, true);
        // The output is discarded; only the graph after the write is checked: group membership,
        // the same inner graph object with its node and edge, and 6 top-level nodes (Alpha, Beta,
        // team, Dana, Eve, box).
        new GmlFormat().writeFiltered(graph, keep, new ByteArrayOutputStream());
        assertTrue(router.isGroupNode(team));
        assertSame(team, router.getParentNode(dana));
        assertSame(team, router.getParentNode(eve));
        assertSame(inner, router.getInnerGraph(box));
        assertEquals(2, inner.nodeCount());
        assertEquals(1, inner.edgeCount());
        assertSame(box, router.getParentNode(inner.firstNode()));
        assertEquals(6, graph.nodeCount());
    }

    @Test
    public void aNodeWhoseGraphFileCannotBeReadIsReadAsOnePlainNode() throws IOException {
        // Node 0 names a graph file that does not exist in the temporary folder; the reader still
        // yields both nodes and the edge, with node 0 read as a plain node rather than a folder.
        String text = "graph [\n node [ id 0 graphUrl \"" + files.getRoot() + "/missing.gml\" ]\n node [ id 1 ]\n edge [ source 0 target 1 ]\n]\n";
        EditSession graph = emptyGraph();
        new GmlFormat().readGraph(graph, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        assertFalse(EdgeRouter.forGraph(graph).isFolderNode(graph.firstNode()));
    }

    @Test
    public void aStreamThatFailsFailsTheWriteInGmlAndXgml() {
        // Every single-byte write throws, so a format whose write returns normally reaches fail,
        // which names that format.
        OutputStream full = new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        };
        for (GmlFormat format : new GmlFormat[] {new GmlFormat(), new XgmlFormat()}) {
            try {
                format.writeGraph(sample(), full);
                fail(format.getFormatName());
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void colorsGoToHexAndBack() {
        // Colours become a hash and two hex digits per channel in red, green, blue order: an
        // opaque colour gets six digits and a translucent one gets eight, so (1, 2, 3, 127) gives
        // #0102037F.
        assertEquals("#FF0010", GmlFormat.colorToHex(new Color(255, 0, 16)));
        assertEquals("#0102037F", GmlFormat.colorToHex(new Color(1, 2, 3, 127)));
        assertEquals(new Color(255, 0, 16), GmlFormat.hexToColor("#FF0010"));
        assertEquals(new Color(1, 2, 3, 127), GmlFormat.hexToColor("#0102037F"));
        // A string without the leading hash is not parsed as a colour and comes back as black.
        assertEquals(Color.black, GmlFormat.hexToColor("FF0010"));
    }

    @Test
    public void objectStreamsCarryStateRefuseAnotherVersionAndReadOldIcons() throws Exception {
        // The handler writes a version byte and then the node's centre; readState checks that byte
        // first and throws IncompatibleVersionException with the expected and found values when
        // they differ.
        final byte version = 1;
        ObjectIOHandler centres = new ObjectIOHandler() {
            public void writeState(EditSession session, Object io, ObjectOutputStream out) throws IOException {
                out.writeByte(version);
                out.writeDouble(session.getRealizer((Element2) io).getCenterX());
                out.writeDouble(session.getRealizer((Element2) io).getCenterY());
            }

            public void readState(EditSession session, Object io, ObjectInputStream in) throws IOException {
                byte found = in.readByte();
                if (found != version) {
                    throw new IncompatibleVersionException(version, found);
                }
                session.getRealizer((Element2) io).setCenter(in.readDouble(), in.readDouble());
            }
        };
        EditSession graph = new EditSession();
        // The node at (20, 30), 40 by 30, has its centre at (40, 45); it is moved to (0, 0) before
        // reading, so the asserts show the stored centre is restored.
        Element2 node = node(graph, "n", 20, 30, Color.red);
        String file = files.newFile().getPath();
        try (ObjectOutputStream out = GraphFormat.openObjectOutput(file)) {
            centres.writeState(graph, node, out);
        }
        graph.getRealizer(node).setCenter(0, 0);
        try (ObjectInputStream in = GraphFormat.openObjectInput(file)) {
            centres.readState(graph, node, in);
        }
        assertEquals(40, graph.getRealizer(node).getCenterX(), 0);
        assertEquals(45, graph.getRealizer(node).getCenterY(), 0);
        // The file is overwritten with only a version byte of 2, which readState refuses before
        // reading any double.
        try (ObjectOutputStream out = GraphFormat.openObjectOutput(file)) {
            out.writeByte(2);
        }
        try (ObjectInputStream in = GraphFormat.openObjectInput(file)) {
            centres.readState(graph, node, in);
            fail();
        } catch (IncompatibleVersionException expected) {
        }

        // A 3 by 2 ARGB image with one opaque green pixel at (1, 1), wrapped in an ImageIcon and
        // written with a plain ObjectOutputStream.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, 0xFF00FF00);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ImageIcon(image, "icon"));
        }
        byte[] data = bytes.toByteArray();
        // ISO-8859-1 maps each byte to one char, so the string index equals the byte offset. In a
        // serialization stream the class name is followed by its 8-byte serial version id, and
        // 'javax.swing.ImageIcon' has 21 characters, so uidAt points at the first byte of that id.
        int uidAt = new String(data, StandardCharsets.ISO_8859_1).indexOf("javax.swing.ImageIcon") + 21;
        for (long uid : new long[] {532615968316031794L, -962022720109015502L}) {
            // Each pass overwrites the id with one of two fixed values and writes the changed
            // bytes back to the file.
            ByteBuffer.wrap(data, uidAt, 8).putLong(uid);
            java.nio.file.Files.write(java.nio.file.Paths.get(file), data);
            ImageIcon icon;
            try (ObjectInputStream in = GraphFormat.openObjectInput(file)) {
                icon = (ImageIcon) in.readObject();
            }
            BufferedImage painted = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
            // The read icon must keep its description and paint the green pixel at (1, 1) as it
            // was stored.
            icon.paintIcon(null, painted.getGraphics(), 0, 0);
            assertEquals("icon", icon.getDescription());
            assertEquals(0xFF00FF00, painted.getRGB(1, 1));
        }
    }

    @Test
    public void viewportConfiguratorSetsZoomSizeAndViewPointForEachMode() {
        EditSession graph = new EditSession();
        graph.getRealizer(graph.createNode()).setFrame(10, 20, 80, 30);
        EditorView reference = new EditorView(graph);
        // The reference view's canvas size 300 by 150, zoom 1.5 and view point (5, 7) are what the
        // FIT_VIEW cases reproduce or scale.
        reference.getCanvas().setSize(300, 150);
        reference.setZoom(1.5);
        reference.setViewPoint(5, 7);
        ViewportConfigurator configurator = new ViewportConfigurator();
        configurator.setGraph(graph);
        configurator.setReferenceView(reference);
        configurator.setMargin(10);
        configurator.setWidth(200);
        configurator.setHeight(200);
        // fit, aspect; zoom, width, height, view point x, y: the graph's box with the margin is (0, 10, 100, 50)
        double[][] cases = {
            {ViewportConfigurator.FIT_NONE, ViewportConfigurator.ASPECT_NONE, 1, 100, 50, 0, 10},
            {ViewportConfigurator.FIT_NONE, ViewportConfigurator.ASPECT_SCALE, 2, 200, 100, 0, 10},
            {ViewportConfigurator.FIT_NONE, ViewportConfigurator.ASPECT_FIXED, 4, 400, 200, 0, 10},
            {ViewportConfigurator.FIT_VIEW, ViewportConfigurator.ASPECT_NONE, 1.5, 300, 150, 5, 7},
            {ViewportConfigurator.FIT_VIEW, ViewportConfigurator.ASPECT_SCALE, 1, 200, 100, 5, 7},
            {ViewportConfigurator.FIT_VIEW, ViewportConfigurator.ASPECT_FIXED, 2, 400, 200, 5, 7}};
        // Against a 100 by 50 box and a 200 by 200 target, ASPECT_SCALE takes the smaller ratio,
        // min(2, 4) = 2, and ASPECT_FIXED the larger, 4. Under FIT_VIEW the base is the 300 by 150
        // canvas at zoom 1.5, so the ratios 2/3 and 4/3 give zooms 1 and 2.
        EditorView view = new EditorView(graph);
        for (double[] c : cases) {
            configurator.setFitMode((byte) c[0]);
            configurator.setAspectMode((byte) c[1]);
            configurator.applyTo(view);
            // The same view is reconfigured in every pass, so each case must set zoom, size and
            // view point in full rather than inherit them from the case before.
            assertEquals(c[2], view.getZoom(), 1e-9);
            assertEquals(c[3], view.getWidth(), 0);
            assertEquals(c[4], view.getHeight(), 0);
            assertEquals(c[5], view.getViewPoint().x, 0);
            assertEquals(c[6], view.getViewPoint().y, 0);
        }
    }

    @Test
    public void aGmlSyntaxErrorReachesTheCallerAsAnIOException() {
        // The edge block has no value after target on the third line of the text, and the
        // exception message must name that line.
        String text = "graph [\n node [ id 0 ]\n edge [ source 0 target ]\n]\n";
        try {
            new GmlFormat().readGraph(new EditSession(), new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("line 3"));
        }
    }

    @Test
    public void anEdgeToAMissingNodeIsAnIOExceptionNamingTheLineInGmlAndXgml() {
        // Both texts put the edge on their third line and refer to node 7, which is never
        // declared; each message must give the line and the offending target 7.
        String gml = "graph [\n node [ id 0 ]\n edge [ source 0 target 7 ]\n]\n";
        String xgml = "<section name=\"xgml\"><section name=\"graph\">\n<section name=\"node\"><attribute key=\"id\" type=\"int\">0</attribute></section>\n"
            + "<section name=\"edge\"><attribute key=\"source\" type=\"int\">0</attribute><attribute key=\"target\" type=\"int\">7</attribute></section>\n</section></section>\n";
        GmlFormat[] formats = {new GmlFormat(), new XgmlFormat()};
        String[] texts = {gml, xgml};
        for (int i = 0; i < formats.length; i++) {
            try {
                formats[i].readGraph(new EditSession(), new ByteArrayInputStream(texts[i].getBytes(StandardCharsets.UTF_8)));
                fail();
            } catch (IOException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("line 3") && e.getMessage().contains("target 7"));
            }
        }
    }
}
