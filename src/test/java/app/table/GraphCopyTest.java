/*
 * Tests copying nodes and edges between a view session and temporary sessions, checking that
 * GraphMapper can then look up each copy from its original and back. The copy helper walks every
 * node and then every edge of the source graph. It calls the recorder's a overloads in a fixed
 * order: once with the two graphs, once per node, once per edge, and once more with both finished
 * maps. The maps it returns let each test find a copy without the mapper, so the test can compare
 * them with the mapper's answers. JUnit builds a fresh instance for each test, so every test
 * starts with the same two-node, one-edge view and an empty temp session.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeCursor;

public class GraphCopyTest {
    private final EditSession view = new EditSession();
    private final EditSession temp = new EditSession();
    /**
     * The mapper is built with view and temp in the positions the tests treat as view and
     * temporary graph; the recorder wraps this mapper, so its calls feed the lookups the tests
     * check.
     */
    private final GraphMapper mapper = new GraphMapper(view, null, temp);
    private final MappingRecorder recorder = new MappingRecorder(mapper, null);
    private final Element2 a = view.createNode();
    private final Element2 b = view.createNode();
    private final Edge e = view.createEdge(a, b);

    /** Copies every node and edge through the recorder; returns the node map and the edge map. */
    private Map[] copy(Graph from, Graph to) {
        Map nodes = new HashMap();
        Map edges = new HashMap();
        // This call with the two graphs comes before any item is passed to the recorder.
        recorder.a(from, to);
        for (NodeCursor nc = from.nodes(); nc.ok(); nc.next()) {
            // Each result is stored under its original node so that the edge loop below can find
            // the copies of an edge's ends.
            nodes.put(nc.node(), recorder.a(to, nc.node()));
        }
        // Edges run after all nodes because each edge copy needs both copied endpoints. Every
        // endpoint is a node of from, so both lookups find an entry.
        for (EdgeCursor ec = from.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            edges.put(edge, recorder.a(to, (Element2) nodes.get(edge.source()), (Element2) nodes.get(edge.target()), edge));
        }
        // The finished node and edge maps are handed over only after every item has been copied.
        recorder.a(from, to, nodes, edges);
        return new Map[] {nodes, edges};
    }

    private Object lookup(Graph graph, Object key, Object item) {
        // Fetches the map the mapper keeps for graph under key and reads item's entry from it.
        return GraphMapper.getMap(mapper, graph, key).get(item);
    }

    @Test
    public void copyOutOfTheViewMapsViewItemsToCopiesBothWays() {
        Map[] maps = copy(view, temp);

        Element2 a2 = (Element2) maps[0].get(a);
        Edge e2 = (Edge) maps[1].get(e);
        // temp starts empty, so its two nodes are the copies of a and b.
        assertEquals(2, temp.nodeCount());
        assertSame(temp, e2.getGraph());
        assertSame(a2, mapper.mapNode(a));
        // e2's target is the copy of b, so mapping it back must give b itself.
        assertSame(b, mapper.mapNodeBack(e2.target()));
        assertSame(e2, mapper.mapEdge(e));
        assertSame(e, mapper.mapEdgeBack(e2));
    }

    @Test
    public void copyBetweenTempGraphsMapsTheNewCopiesToTheViewItems() {
        Map[] first = copy(view, temp);
        EditSession other = new EditSession();
        Map[] second = copy(temp, other);

        // Chains the two copies: a goes to its temp copy, and that copy goes to a3 in other.
        Object a3 = second[0].get(first[0].get(a));
        Object e3 = second[1].get(first[1].get(e));
        // The maps kept for other are expected to key the original view items directly to the
        // newest copies, with no step through temp.
        assertSame(a3, lookup(other, GraphMapper.viewToTempNodeKey(), a));
        assertSame(a, lookup(other, GraphMapper.tempToViewNodeKey(), a3));
        assertSame(e3, lookup(other, GraphMapper.viewToTempEdgeKey(), e));
        assertSame(e, lookup(other, GraphMapper.tempToViewEdgeKey(), e3));
    }

    @Test
    public void copyIntoTheViewMapsTheTempItemsToTheNewViewItems() {
        // temp gets two nodes, t and an unnamed one, joined by te. view already holds a and b, so
        // the copy brings it to four nodes.
        Element2 t = temp.createNode();
        Edge te = temp.createEdge(t, temp.createNode());

        Map[] maps = copy(temp, view);

        assertEquals(4, view.nodeCount());
        // Copying into the view reverses the direction: mapNodeBack takes the temp node t and
        // gives its new view copy, and mapNode gives t back.
        assertSame(maps[0].get(t), mapper.mapNodeBack(t));
        assertSame(t, mapper.mapNode((Element2) maps[0].get(t)));
        assertSame(maps[1].get(te), mapper.mapEdgeBack(te));
        assertSame(te, mapper.mapEdge((Edge) maps[1].get(te)));
    }

    @Test
    public void everyCopiedNodeAndEdgeIsReportedWithItsOriginal() {
        final List<Object> heard = new ArrayList<>();
        CopyTracker tracker = new CopyTracker() {
            void onCopied(Object original, Object copy) {
                heard.add(original);
                heard.add(copy);
            }
        };
        DelegatingLayoutHelper helper = new DelegatingLayoutHelper(tracker);

        Element2 a2 = helper.copyNode(temp, a);
        Element2 b2 = helper.copyNode(temp, b);
        Edge e2 = helper.copyEdge(temp, a2, b2, e);

        assertSame(temp, a2.getGraph());
        assertSame(b2, e2.target());
        // The order a, a2, b, b2, e, e2 shows one report per copy, original before copy, in the
        // order of the copy calls.
        assertEquals(List.of(a, a2, b, b2, e, e2), heard);
    }
}
