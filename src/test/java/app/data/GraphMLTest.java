/*
 * Tests a GraphML reader and writer registry. Named keys are bound to data maps, value holders and
 * custom handlers; a graph is read from a byte stream or from a parsed DOM document, and it is
 * written and read back. The shared DOCUMENT is read by most tests: bindAll registers the
 * bindings, and assertRead checks the graph's structure and each bound value. JUnit makes a new
 * instance for each test method, so the registry and maps in the fields start empty in every test.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.data.reader.ParseException;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;
import graph.util.Maps;

public class GraphMLTest {
    /**
     * Several keys (k3 to k7) are declared after the graph that uses them, and edge e1 targets
     * node c before c appears. Key k0 has the default true, and k6 has no attr.type. Keys k5 and
     * k7 share the name label but differ in scope. Node a's stamp 9000000000 is beyond int range,
     * so it needs the long type.
     */
    private static final String DOCUMENT = "<?xml version='1.0'?>\n"
        + "<graphml xmlns='http://graphml.graphdrawing.org/xmlns'>\n"
        + "  <key id='k0' for='node' attr.name='visited' attr.type='boolean'><default>true</default></key>\n"
        + "  <key id='k1' for='node' attr.name='rank' attr.type='int'/>\n"
        + "  <key id='k2' for='node' attr.name='stamp' attr.type='long'/>\n"
        + "  <graph id='G' edgedefault='directed'>\n"
        + "    <data key='k7'>top</data>\n"
        + "    <node id='a'><data key='k0'>false</data><data key='k1'>3</data><data key='k2'>9000000000</data>"
        + "<data key='k5'>alpha</data><data key='k6'><shape kind='box'/></data></node>\n"
        + "    <node id='b'><data key='k5'>beta</data></node>\n"
        + "    <edge id='e0' source='a' target='b'><data key='k3'>1.5</data><data key='k4'>2.25</data></edge>\n"
        + "    <edge id='e1' source='b' target='c'/>\n"
        + "    <node id='c'/>\n"
        + "  </graph>\n"
        + "  <key id='k3' for='edge' attr.name='weight' attr.type='float'/>\n"
        + "  <key id='k4' for='edge' attr.name='length' attr.type='double'/>\n"
        + "  <key id='k5' for='node' attr.name='label' attr.type='string'/>\n"
        + "  <key id='k6' for='node' attr.name='shape'/>\n"
        + "  <key id='k7' for='graph' attr.name='label' attr.type='string'/>\n"
        + "</graphml>\n";

    private final DataHandlerRegistry format = new DataHandlerRegistry();
    private final DataMap visited = Maps.createHashedDataMap();
    private final DataMap rank = Maps.createHashedDataMap();
    private final DataMap stamp = Maps.createHashedDataMap();
    private final DataMap weight = Maps.createHashedDataMap();
    private final DataMap length = Maps.createHashedDataMap();
    private final DataMap shape = Maps.createHashedDataMap();
    private final DataMap nodeLabels = Maps.createHashedDataMap();
    /**
     * addInputMapper fills this holder rather than a given map; assertRead casts its value to a
     * DataMap keyed by the graph.
     */
    private final ValueHolder graphLabels = new ValueHolder();

    /**
     * Some bindings give a scope and others leave it out. The name label is bound twice, NODE to
     * nodeLabels and GRAPH to graphLabels, so the two label keys in DOCUMENT stay apart by scope.
     * The shape handler takes the first child of the data element, which for node a is the shape
     * element itself because no whitespace comes before it, so the result is the kind attribute
     * box.
     */
    private void bindAll() throws ParseException {
        format.addInputDataAcceptor("visited", visited, ValueType.BOOLEAN);
        format.addInputDataAcceptor("rank", ElementScope.NODE, ValueType.INT, rank);
        format.addInputDataAcceptor("stamp", stamp, ValueType.LONG);
        format.addInputDataAcceptor("weight", weight, ValueType.FLOAT);
        format.addInputDataAcceptor("length", length, ValueType.DOUBLE);
        format.addInputDataAcceptor("label", ElementScope.NODE, ValueType.STRING, nodeLabels);
        format.addInputMapper("label", ElementScope.GRAPH, ValueType.STRING, graphLabels);
        format.addInputHandler("shape", ElementScope.NODE, shape,
            event -> event.setResult(((Element) event.getXmlNode().getFirstChild()).getAttribute("kind")));
    }

    /**
     * Builds the whole node array on every call, so each lookup walks the graph; the index follows
     * the graph's node order.
     */
    private static Element2 node(Graph graph, int index) {
        return graphNodes(graph)[index];
    }

    private static Element2[] graphNodes(Graph graph) {
        Element2[] nodes = new Element2[graph.nodeCount()];
        int i = 0;
        for (app.graph.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            nodes[i++] = nc.node();
        }
        return nodes;
    }

    /**
     * Expects node order a, b, c from the document and takes ab as the graph's first edge. Node c
     * is reached through b's first out-edge, e1.
     */
    private void assertRead(Graph graph) {
        assertEquals(3, graph.nodeCount());
        assertEquals(2, graph.edgeCount());
        Element2 a = node(graph, 0), b = node(graph, 1), c = node(graph, 2);
        Edge ab = graph.edges().edge();
        assertSame(a, ab.source());
        assertSame(b, ab.target());
        assertSame(c, b.firstOutEdge().target());
        // Node b has no k0 data, so its true can only come from the key's default.
        assertFalse(visited.getBool(a));
        assertTrue("the key's default", visited.getBool(b));
        assertEquals(3, rank.getInt(a));
        // These get calls return boxed values, so the expected values are written as a long and a
        // float to match Long and Float.
        assertEquals(9000000000L, stamp.get(a));
        assertEquals(1.5f, weight.get(ab));
        assertEquals(2.25, length.getDouble(ab), 0);
        assertEquals("alpha", nodeLabels.get(a));
        assertEquals("beta", nodeLabels.get(b));
        assertEquals("box", shape.get(a));
        assertEquals("top", ((DataMap) graphLabels.getValue()).get(graph));
        // The graph-scoped label must not land in the node label map.
        assertNull(nodeLabels.get(graph));
    }

    @Test
    public void aStreamIsReadIntoTheGraphAndTheBoundMaps() throws Exception {
        bindAll();
        Graph graph = new Graph();
        format.readGraph(new ByteArrayInputStream(DOCUMENT.getBytes(StandardCharsets.UTF_8)), graph);
        assertRead(graph);
    }

    @Test
    public void aDocumentIsReadTheSameWay() throws Exception {
        bindAll();
        // The document uses the GraphML default namespace, so the DOM must be parsed
        // namespace-aware to be read like the stream.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(DOCUMENT.getBytes(StandardCharsets.UTF_8)));
        Graph graph = new Graph();
        format.readGraph(document, graph);
        assertRead(graph);
    }

    @Test
    public void textWhereANumberBelongsIsAParseError() throws Exception {
        // Only rank is bound. The text three cannot convert to an int, so readGraph must throw
        // ParseException; reaching fail means the value was accepted.
        format.addInputDataAcceptor("rank", rank, ValueType.INT);
        String bad = DOCUMENT.replace("<data key='k1'>3</data>", "<data key='k1'>three</data>");
        try {
            format.readGraph(new ByteArrayInputStream(bad.getBytes(StandardCharsets.UTF_8)), new Graph());
            fail("a malformed value was read");
        } catch (ParseException expected) {
        }
    }

    /**
     * The name contains XML special characters that must survive escaping. The counts map holds an
     * int on b and a Long beyond int range on a under one LONG key. The self loop b to b has no
     * cost entry.
     */
    @Test
    public void aWrittenGraphReadsBackWithItsValuesAndDefaults() throws Exception {
        Graph graph = new Graph();
        Element2 a = graph.createNode();
        Element2 b = graph.createNode();
        Edge ab = graph.createEdge(a, b);
        graph.createEdge(b, b);
        DataMap names = Maps.createHashedDataMap();
        names.set(a, "x < y & z");
        DataMap costs = Maps.createHashedDataMap();
        costs.setDouble(ab, 4.5);
        DataMap counts = Maps.createHashedDataMap();
        counts.setInt(b, 7);
        counts.set(a, Long.valueOf(5000000000L));
        format.addOutputDataProvider("name", names, ElementScope.NODE, ValueType.STRING, null);
        format.addOutputDataProvider("cost", costs, ElementScope.EDGE, ValueType.DOUBLE, Double.valueOf(1.0));
        format.addOutputDataProvider("count", counts, ElementScope.NODE, ValueType.LONG, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        format.writeGraph(graph, out);
        String text = out.toString(StandardCharsets.UTF_8);
        // The test expects cost, the second provider registered, under id d1, with its non-null
        // default written into the key.
        assertTrue(text, text.contains("<key id=\"d1\" for=\"edge\" attr.name=\"cost\" attr.type=\"double\"><default>1.0</default></key>"));

        DataHandlerRegistry reader = new DataHandlerRegistry();
        DataMap names2 = Maps.createHashedDataMap();
        DataMap costs2 = Maps.createHashedDataMap();
        DataMap counts2 = Maps.createHashedDataMap();
        reader.addInputDataAcceptor("name", names2, ValueType.STRING);
        reader.addInputDataAcceptor("cost", costs2, ValueType.DOUBLE);
        reader.addInputDataAcceptor("count", counts2, ValueType.LONG);
        Graph copy = new Graph();
        reader.readGraph(new ByteArrayInputStream(out.toByteArray()), copy);

        assertEquals(2, copy.nodeCount());
        assertEquals(2, copy.edgeCount());
        Element2[] nodes = graphNodes(copy);
        Edge first = copy.edges().edge();
        assertSame(nodes[0], first.source());
        assertSame(nodes[1], first.target());
        assertTrue(nodes[1].firstOutEdge().isSelfLoop());
        assertEquals("x < y & z", names2.get(nodes[0]));
        assertEquals(4.5, costs2.getDouble(first), 0);
        assertEquals(7, counts2.getInt(nodes[1]));
        assertEquals(5000000000L, counts2.get(nodes[0]));
        // The self loop had no cost written, and the test expects 0.0 from costs2 rather than the
        // key's default of 1.0.
        assertEquals(0.0, costs2.getDouble(nodes[1].firstOutEdge()), 0);
    }

    /**
     * Each binding misses the document's keys in one respect. rank is an int node key, so a STRING
     * binding or an EDGE binding fails. Neither label key has edge scope. Nothing may be filled,
     * and the holder stays unassigned.
     */
    @Test
    public void keysBindOnlyWhenNameScopeAndTypeAllMatch() throws Exception {
        DataMap byType = Maps.createHashedDataMap();
        DataMap wrongScope = Maps.createHashedDataMap();
        ValueHolder edgeLabels = new ValueHolder();
        format.addInputDataAcceptor("rank", ElementScope.NODE, ValueType.STRING, byType);
        format.addInputDataAcceptor("rank", ElementScope.EDGE, ValueType.INT, wrongScope);
        format.addInputMapper("label", ElementScope.EDGE, ValueType.STRING, edgeLabels);
        Graph graph = new Graph();
        format.readGraph(new ByteArrayInputStream(DOCUMENT.getBytes(StandardCharsets.UTF_8)), graph);
        assertNull(byType.get(node(graph, 0)));
        assertNull(wrongScope.get(node(graph, 0)));
        assertFalse(edgeLabels.isAssigned());
    }

    @Test
    public void valuesAndEnumerationsConvert() {
        byte[] bytes = "graph drawing".getBytes(StandardCharsets.UTF_8);
        String encoded = Base64Codec.encode(bytes);
        // The encoding is padded with two equals signs, and decoding it gives back the same bytes.
        assertEquals("Z3JhcGggZHJhd2luZw==", encoded);
        assertEquals("graph drawing", new String(Base64Codec.decode(encoded), StandardCharsets.UTF_8));
        assertSame(ElementScope.EDGE, ElementScope.forName("EDGE"));
        assertSame(ValueType.DOUBLE, ValueType.forName("DOUBLE"));
        assertTrue(ElementScope.GRAPHML.compareTo(ElementScope.ALL) < 0);
        // forName matches the constant name exactly, so the lower-case double is rejected with
        // IllegalArgumentException.
        try {
            ValueType.forName("double");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        TypedValueMap values = new TypedValueMap();
        values.put(String.class, "text");
        assertEquals("text", values.provideInstance(String.class));
        // A value whose class does not match the key type is refused with
        // IllegalArgumentException. No entry is left behind, as the next assertion checks.
        try {
            values.put(Integer.class, "text");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertFalse(values.contains(Integer.class));
    }
}
