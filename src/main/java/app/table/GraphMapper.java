package app.table;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;

/**
 * Joins a view graph to a secondary graph that holds copies of some of its nodes and edges. The
 * view-to-copy and copy-to-view maps of each graph are kept here, under the four keys, and are
 * written by a {@link MappingRecorder} while a copy runs.
 */
public class GraphMapper {
    private static final Object VIEW_TO_TEMP_NODE = "viewToTempNode";
    private static final Object TEMP_TO_VIEW_NODE = "tempToViewNode";
    private static final Object VIEW_TO_TEMP_EDGE = "viewToTempEdge";
    private static final Object TEMP_TO_VIEW_EDGE = "tempToViewEdge";

    final EditSession graph;
    final LayoutGraph model;
    final EditSession secondaryGraph;
    final EditSession display;

    /** Graph → (key → map). */
    private final Map maps = new HashMap();

    GraphMapper(GraphContext graph, LayoutGraph model, GraphContext secondaryGraph) {
        this.graph = (EditSession) graph;
        this.model = model;
        this.secondaryGraph = (EditSession) secondaryGraph;
        // The same graph as secondaryGraph.
        this.display = this.secondaryGraph;
    }

    static GraphContext getViewGraph(GraphMapper mapper) {
        return mapper.graph;
    }

    /** The map of the graph under the key; an empty one is made on first use. */
    static b.i.v getMap(GraphMapper mapper, Object graph, Object key) {
        // Two levels, lazily filled: graph, then key. Keys are the four string constants.
        Map byKey = (Map) mapper.maps.get(graph);
        if (byKey == null) {
            byKey = new HashMap();
            mapper.maps.put(graph, byKey);
        }
        ItemMap map = (ItemMap) byKey.get(key);
        if (map == null) {
            map = new ItemMap();
            byKey.put(key, map);
        }
        return map;
    }

    static Object viewToTempNodeKey() {
        return VIEW_TO_TEMP_NODE;
    }

    static Object tempToViewNodeKey() {
        return TEMP_TO_VIEW_NODE;
    }

    static Object viewToTempEdgeKey() {
        return VIEW_TO_TEMP_EDGE;
    }

    static Object tempToViewEdgeKey() {
        return TEMP_TO_VIEW_EDGE;
    }

    /** The copy of a view node in the secondary graph, or null. */
    Element2 mapNode(Element2 node) {
        // Looks only in the secondary graph's maps.
        return (Element2) getMap(this, secondaryGraph, VIEW_TO_TEMP_NODE).get(node);
    }

    /** The view node a node of the secondary graph was copied from, or null. */
    Element2 mapNodeBack(Element2 node) {
        return (Element2) getMap(this, secondaryGraph, TEMP_TO_VIEW_NODE).get(node);
    }

    Edge mapEdge(Edge edge) {
        return (Edge) getMap(this, secondaryGraph, VIEW_TO_TEMP_EDGE).get(edge);
    }

    Edge mapEdgeBack(Edge edge) {
        return (Edge) getMap(this, secondaryGraph, TEMP_TO_VIEW_EDGE).get(edge);
    }

    Element2 inNode(Element2 node) {
        return mapNode(node);
    }

    Element2 outNode(Element2 node) {
        return mapNodeBack(node);
    }

    Edge inEdge(Edge edge) {
        return mapEdge(edge);
    }

    Edge outEdge(Edge edge) {
        return mapEdgeBack(edge);
    }

    /** Records the copy of a view node, both ways. */
    void put(Element2 node, Element2 copy) {
        ((b.i.b_2) getMap(this, secondaryGraph, VIEW_TO_TEMP_NODE)).a(node, copy);
        ((b.i.b_2) getMap(this, secondaryGraph, TEMP_TO_VIEW_NODE)).a(copy, node);
    }

    void put(Edge edge, Edge copy) {
        ((b.i.b_2) getMap(this, secondaryGraph, VIEW_TO_TEMP_EDGE)).a(edge, copy);
        ((b.i.b_2) getMap(this, secondaryGraph, TEMP_TO_VIEW_EDGE)).a(copy, edge);
    }

    /** Forgets all mappings. */
    void reset() {
        // Drops the maps of every graph, not only the secondary graph's.
        maps.clear();
    }

    /**
     * Replaces the secondary graph's content with copies of the given view nodes and of the given
     * view edges between them, records the mapping and repaints the secondary graph's views.
     */
    void createSubgraph(Set nodes, Set edges) {
        // The old content and every mapping go first, so no lookup reaches a copy from an earlier
        // run.
        secondaryGraph.clear();
        reset();
        MappingRecorder recorder = new MappingRecorder(this, null);
        Map nodeMap = new HashMap();
        Map edgeMap = new HashMap();
        recorder.a(graph, secondaryGraph);
        // Walks the view graph, not the set, so copies are made in view order. Nodes come before
        // edges, which need their copied endpoints.
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Element2 node = nc.node();
            if (nodes.contains(node)) {
                Element2 copy = (Element2) recorder.a(secondaryGraph, node);
                // The realizer is copied, as setRealizer ties a realizer to one item.
                secondaryGraph.setRealizer(copy, graph.getRealizer(node).createCopy());
                nodeMap.put(node, copy);
            }
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            Element2 source = (Element2) nodeMap.get(edge.source());
            Element2 target = (Element2) nodeMap.get(edge.target());
            // An edge is copied only if it is in the set and both its ends were copied. With nodes
            // {A,B} and edges {A→B, B→C}, only A→B is copied.
            if (edges.contains(edge) && source != null && target != null) {
                Edge copy = (Edge) recorder.a(secondaryGraph, source, target, edge);
                secondaryGraph.setRealizer(copy, graph.getRealizer(edge).createCopy());
                edgeMap.put(edge, copy);
            }
        }
        recorder.a(graph, secondaryGraph, nodeMap, edgeMap);
        secondaryGraph.updateViews();
    }

    void addAll(Set nodes, Set edges) {
        createSubgraph(nodes, edges);
    }

    /** A node or edge map over a hash map. */
    private static final class ItemMap implements b.i.b_2, b.i.n {
        private final Map values = new HashMap();

        public Object get(Object key) {
            return values.get(key);
        }

        public void a(Object key, Object value) {
            // A second put for the same key replaces the value.
            values.put(key, value);
        }
    }
}
