package app.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import graph.util.Maps;

/**
 * A directed graph of {@link Element2} nodes and {@link Edge} edges. Removed elements can be
 * reinserted; listeners hear every change; data providers are registered under keys.
 */
public class Graph implements b.i.d {
    /** Never changed. */
    public static int flagCount;

    /**
     * nodes.get(i).index equals i for every node; renumberNodes restores this after a removal.
     */
    private final List nodes = new ArrayList();
    /**
     * edges.get(i).index equals i for every edge; unlinkEdge renumbers after a removal.
     */
    private final List edges = new ArrayList();
    /**
     * Kept in registration order; a listener added twice hears each event twice.
     */
    private final List listeners = new ArrayList();
    /**
     * Maps a key to its provider; a new provider under the same key replaces the old one.
     */
    private final Map providers = new HashMap();

    public Graph() {
    }

    public Element2 createNode() {
        Element2 node = new Element2(this);
        // The index is taken before the add, so it equals the node's position: the fourth node
        // gets 3.
        node.index = nodes.size();
        nodes.add(node);
        nodeCreated(node);
        fireGraphEvent(GraphChangeEvent.NODE_CREATION, node);
        return node;
    }

    /** Called for a new node before listeners hear of it. */
    protected void nodeCreated(Element2 node) {
    }

    /** Called for a new edge before listeners hear of it. */
    protected void edgeCreated(Edge edge) {
    }

    public Edge createEdge(Element2 source, Element2 target) {
        return new Edge(this, source, null, target, null, 0, 0);
    }

    /** Links a new edge into the graph; called by the edge's constructor. */
    void insertEdge(Edge edge) {
        // The Edge constructor leaves graph unset, so it is set here.
        edge.graph = this;
        linkEdge(edge);
        edgeCreated(edge);
        fireGraphEvent(GraphChangeEvent.EDGE_CREATION, edge);
    }

    private void linkEdge(Edge edge) {
        edge.index = edges.size();
        edges.add(edge);
        edge.source.out.add(edge);
        edge.target.in.add(edge);
    }

    /** Removes the node and its edges; it can be reinserted later. */
    public void removeNode(Element2 node) {
        // The pre event comes while the node still has its edges; each edge removal then fires its
        // own pair of events.
        fireGraphEvent(GraphChangeEvent.PRE_NODE_REMOVAL, node);
        for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
            // A self-loop is listed twice; after its first removal its graph is null, so the
            // second listing is skipped.
            if (ec.edge().graph == this) {
                removeEdge(ec.edge());
            }
        }
        // remove(int) works by position, so later nodes shift down: removing index 1 of four
        // renumbers the old 2 and 3 to 1 and 2.
        nodes.remove(node.index);
        renumberNodes(node.index);
        node.graph = null;
        fireGraphEvent(GraphChangeEvent.POST_NODE_REMOVAL, node);
    }

    public void remove(Element2 node) {
        removeNode(node);
    }

    /** Removes the edge; it can be reinserted later. */
    public void removeEdge(Edge edge) {
        fireGraphEvent(GraphChangeEvent.PRE_EDGE_REMOVAL, edge);
        unlinkEdge(edge);
        edge.graph = null;
        // onDetach runs after the edge has left the graph, before listeners hear
        // POST_EDGE_REMOVAL.
        edge.onDetach();
        fireGraphEvent(GraphChangeEvent.POST_EDGE_REMOVAL, edge);
    }

    public void remove(Edge edge) {
        removeEdge(edge);
    }

    private void unlinkEdge(Edge edge) {
        // A removed edge keeps its stale index; contains(Edge) checks the slot before trusting it.
        edges.remove(edge.index);
        for (int i = edge.index; i < edges.size(); i++) {
            ((Edge) edges.get(i)).index = i;
        }
        edge.source.out.remove(edge);
        edge.target.in.remove(edge);
    }

    private void renumberNodes(int from) {
        for (int i = from; i < nodes.size(); i++) {
            ((Element2) nodes.get(i)).index = i;
        }
    }

    /** Puts a removed node back, at the end of the node sequence. */
    public void reinsertNode(Element2 node) {
        // The node goes to the end, so its index may differ from before; its edges are not put
        // back.
        node.graph = this;
        node.index = nodes.size();
        nodes.add(node);
        fireGraphEvent(GraphChangeEvent.NODE_REINSERTION, node);
    }

    public void insert(Element2 node) {
        reinsertNode(node);
    }

    /** Puts a removed edge back; both of its end nodes must be in the graph. */
    public void reinsertEdge(Edge edge) {
        // Appended at the end of the edge sequence and of its end nodes' lists, so the earlier
        // order is not kept.
        edge.graph = this;
        linkEdge(edge);
        fireGraphEvent(GraphChangeEvent.EDGE_REINSERTION, edge);
    }

    public void addEdge(Edge edge) {
        reinsertEdge(edge);
    }

    /**
     * Moves the nodes, all in the other graph, and the edges among them into this graph; their
     * other edges are removed first. Listeners of this graph hear NODES_MOVED, with the nodes,
     * while the nodes are still in the other graph.
     */
    public void moveNodes(NodeList moved, Graph from) {
        for (NodeCursor nc = moved.nodes(); nc.ok(); nc.next()) {
            for (EdgeCursor ec = nc.node().edges(); ec.ok(); ec.next()) {
                Edge edge = ec.edge();
                // Only edges still in the other graph with an end outside the moved set are
                // removed; the graph check skips a self-loop's second listing.
                if (edge.graph == from && (!moved.contains(edge.source) || !moved.contains(edge.target))) {
                    from.removeEdge(edge);
                }
            }
        }
        // Fired on this graph before any node moves.
        fireGraphEvent(GraphChangeEvent.NODES_MOVED, moved);
        List inner = new ArrayList();
        for (NodeCursor nc = moved.nodes(); nc.ok(); nc.next()) {
            // After the removals, only inner edges remain; taking out-edges lists each of them
            // once.
            for (EdgeCursor ec = nc.node().outEdges(); ec.ok(); ec.next()) {
                inner.add(ec.edge());
                from.unlinkEdge(ec.edge());
            }
        }
        for (NodeCursor nc = moved.nodes(); nc.ok(); nc.next()) {
            Element2 node = nc.node();
            from.nodes.remove(node.index);
            // renumberNodes keeps the indices of moved nodes not yet taken correct for their own
            // removal.
            from.renumberNodes(node.index);
            node.graph = this;
            node.index = nodes.size();
            nodes.add(node);
        }
        // Edges are relinked only after all nodes have arrived, so their indices are this graph's;
        // no creation events fire.
        for (int i = 0; i < inner.size(); i++) {
            Edge edge = (Edge) inner.get(i);
            edge.graph = this;
            linkEdge(edge);
        }
    }

    /** Gives the edge new end nodes. */
    public void changeEdge(Edge edge, Element2 source, Element2 target) {
        // The edge keeps its index and its place in the edge sequence; only the end nodes' lists
        // change.
        fireGraphEvent(GraphChangeEvent.PRE_EDGE_CHANGE, edge);
        edge.source.out.remove(edge);
        edge.target.in.remove(edge);
        edge.source = source;
        edge.target = target;
        source.out.add(edge);
        target.in.add(edge);
        fireGraphEvent(GraphChangeEvent.POST_EDGE_CHANGE, edge);
    }

    public boolean contains(Element2 node) {
        return node.graph == this;
    }

    public boolean contains(Edge edge) {
        // A removed or moved edge keeps an old index, so the slot must hold this very edge.
        return edge.graph == this && edge.index < edges.size() && edges.get(edge.index) == edge;
    }

    public int nodeCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }

    public int arcCount() {
        return edgeCount();
    }

    public NodeCursor nodes() {
        return new ArrayCursor.Nodes(nodes);
    }

    public EdgeCursor edges() {
        return new ArrayCursor.Edges(edges);
    }

    public EdgeCursor arcs() {
        return edges();
    }

    public Element2 firstNode() {
        return nodes.isEmpty() ? null : (Element2) nodes.get(0);
    }

    public void addGraphListener(GraphChangeListener listener) {
        listeners.add(listener);
    }

    public Iterator graphListeners() {
        // Iterates a copy, so later changes to the listener list do not reach the iterator.
        return new ArrayList(listeners).iterator();
    }

    /** Opens a batch of changes: listeners hear a pre event. */
    public void firePreEvent() {
        fireGraphEvent(GraphChangeEvent.PRE_EVENT, null);
    }

    /** Closes a batch of changes. */
    public void firePostEvent() {
        fireGraphEvent(GraphChangeEvent.POST_EVENT, null);
    }

    protected void fireGraphEvent(int type, Object data) {
        // No event object is built when nobody listens.
        if (listeners.isEmpty()) {
            return;
        }
        GraphChangeEvent event = new GraphChangeEvent(this, type, data);
        // Iterating a copy lets a listener add or remove listeners during dispatch; such changes
        // take effect from the next event.
        List copy = new ArrayList(listeners);
        for (int i = 0; i < copy.size(); i++) {
            ((GraphChangeListener) copy.get(i)).onGraphEvent(event);
        }
    }

    /** The registry of the graph's data providers: the graph itself. */
    public Graph getRegistry() {
        return this;
    }

    public DataMap getDataProvider(Object key) {
        // Null for an unknown key; the stored provider must be a DataMap to be read back here.
        return (DataMap) providers.get(key);
    }

    public DataMap getDataMap(Object key) {
        return getDataProvider(key);
    }

    public void addDataProvider(Object key, DataProvider provider) {
        providers.put(key, provider);
    }

    public void removeDataProvider(Object key) {
        providers.remove(key);
    }

    public NodeMap createNodeMap() {
        return Maps.createNodeMap();
    }

    public EdgeMap createEdgeMap() {
        return Maps.createEdgeMap();
    }

    public void disposeNodeMap(NodeMap map) {
    }

    public void disposeEdgeMap(EdgeMap map) {
    }

    /** The other end of each edge at the node, in edge order (a node joined twice appears twice). */
    public NodeCursor neighborsOf(Element2 node) {
        NodeList neighbors = new NodeList();
        for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
            neighbors.add(ec.edge().opposite(node));
        }
        return neighbors.nodes();
    }

    public void removeListener(GraphChangeListener listener) {
        listeners.remove(listener);
    }

    /** The target of each edge leaving the node, in edge order. */
    public NodeCursor successors(Element2 node) {
        NodeList successors = new NodeList();
        for (EdgeCursor ec = node.outEdges(); ec.ok(); ec.next()) {
            successors.add(ec.edge().target());
        }
        return successors.nodes();
    }
}
