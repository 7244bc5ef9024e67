package hierarchy.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.table.DiagramFactory;
import graph.util.DataProviderAdapter;
import graph.util.Maps;

/**
 * The hierarchy manager of a graph: group nodes hold the nodes of their graph that are their
 * children, and folder nodes hold an inner graph whose nodes are their children. The manager keeps
 * a mirror tree: a mirror node for each node and for each graph, linked by an edge to the mirror
 * of its parent (a group or folder node, or its graph). It tells its listeners about each change.
 */
public class EdgeRouter {
    private static final Map ROUTERS = new WeakHashMap();

    private final Graph root;
    private final Graph hierarchy = new Graph();
    private final Map graphNodes = new HashMap();
    private final Map mirrors = new HashMap();
    private final NodeMap originals = Maps.createNodeMap();
    private final Map innerGraphs = new HashMap();
    private final Map anchors = new HashMap();
    private final Set groups = new HashSet();
    private final List listeners = new ArrayList();
    private final Map supports = new HashMap();
    private DiagramFactory factory = new DiagramFactory();

    /** Manages the hierarchy of the graph, which becomes its root graph. */
    public EdgeRouter(Graph root) {
        this.root = root;
        register(root, null);
    }

    /** The manager of the graph, which may be the root graph or an inner graph, or null. */
    public static EdgeRouter getRouter(Graph graph) {
        return (EdgeRouter) ROUTERS.get(graph);
    }

    public static EdgeRouter forGraph(Graph graph) {
        return getRouter(graph);
    }

    public void setDiagramFactory(DiagramFactory factory) {
        this.factory = factory;
    }

    private void register(Graph graph, Element2 folder) {
        Element2 mirror = hierarchy.createNode();
        graphNodes.put(graph, mirror);
        if (folder != null) {
            hierarchy.createEdge(mirror, (Element2) mirrors.get(folder));
            innerGraphs.put(folder, graph);
            anchors.put(graph, folder);
        }
        ROUTERS.put(graph, this);
        supports.put(graph, new GraphSupport());
        // a factory may have given the graph the listeners of its outer graph, this one's among them
        boolean listening = false;
        for (Iterator it = graph.graphListeners(); it.hasNext();) {
            Object listener = it.next();
            listening |= listener instanceof HierarchyGraphListener && ((HierarchyGraphListener) listener).isFor(this);
        }
        if (!listening) {
            graph.addGraphListener(new HierarchyGraphListener(this));
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Element2 m = hierarchy.createNode();
            mirrors.put(nc.node(), m);
            originals.set(m, nc.node());
            hierarchy.createEdge(m, mirror);
        }
    }

    public void addRouterListener(RouterListener listener) {
        listeners.add(listener);
    }

    public void removeRouterListener(RouterListener listener) {
        listeners.remove(listener);
    }

    void fireEvent(RouterEvent event) {
        List copy = new ArrayList(listeners);
        for (int i = 0; i < copy.size(); i++) {
            ((RouterListener) copy.get(i)).handleEvent(event);
        }
    }

    public Graph getRootGraph() {
        return root;
    }

    public boolean isGroupNode(Element2 node) {
        return groups.contains(node);
    }

    public boolean isFolderNode(Element2 node) {
        return innerGraphs.containsKey(node);
    }

    /** Whether the node lies outside the managed graphs. */
    public boolean isIgnored(Element2 node) {
        return node.getGraph() == null || !graphNodes.containsKey(node.getGraph());
    }

    /** The inner graph of a folder node, or null. */
    public Graph getInnerGraph(Element2 node) {
        return (Graph) innerGraphs.get(node);
    }

    public Graph getFolderGraph(Element2 node) {
        return getInnerGraph(node);
    }

    /** The folder node whose inner graph the graph is, or null for the root graph. */
    public Element2 getAnchorNode(Graph graph) {
        return (Element2) anchors.get(graph);
    }

    /** The group or folder node that holds the node, or null at the top of the root graph. */
    public Element2 getParentNode(Element2 node) {
        Element2 parent = ((Element2) mirrors.get(node)).firstOutEdge().target();
        Element2 original = (Element2) originals.get(parent);
        if (original != null) {
            return original;
        }
        for (Iterator it = graphNodes.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == parent) {
                return getAnchorNode((Graph) entry.getKey());
            }
        }
        return null;
    }

    /** Whether the first node holds the second, directly or further down; null stands for the root. */
    public boolean isAncestor(Element2 ancestor, Element2 node) {
        if (node == null) {
            return false;
        }
        for (Element2 p = getParentNode(node); ; p = getParentNode(p)) {
            if (p == ancestor) {
                return true;
            }
            if (p == null) {
                return false;
            }
        }
    }

    /** The children of a group or folder node, or the top-level nodes of the root graph for null. */
    public NodeCursor childCursor(Element2 node) {
        Element2 mirror = (Element2) (node == null ? graphNodes.get(root) : mirrors.get(node));
        NodeList children = new NodeList();
        List pending = new ArrayList();
        pending.add(mirror);
        while (!pending.isEmpty()) {
            for (EdgeCursor ec = ((Element2) pending.remove(0)).inEdges(); ec.ok(); ec.next()) {
                Element2 child = ec.edge().source();
                if (originals.get(child) != null) {
                    children.add(originals.get(child));
                } else {
                    pending.add(child);
                }
            }
        }
        return children.nodes();
    }

    /** Every node of the managed graphs. */
    public Iterator nodeIterator() {
        return new ArrayList(mirrors.keySet()).iterator();
    }

    /** Creates a group node in the graph. */
    public Element2 createGroupNode(Graph graph) {
        Element2 node = factory.createNodeIn(graph, graph);
        groups.add(node);
        fireEvent(new RouterEvent(this, (byte) 4, graph, node));
        return node;
    }

    /** Creates a folder node, with an empty inner graph, in the graph. */
    public Element2 createFolderNode(Graph graph) {
        Element2 node = factory.createNodeIn(graph, null);
        register(factory.createGroup(graph), node);
        fireEvent(new RouterEvent(this, (byte) 4, graph, node));
        return node;
    }

    /** Makes the nodes children of the parent, a group node, or top-level nodes of their graph for null. */
    public void moveNodes(NodeList nodes, Element2 parent) {
        for (NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
            Element2 mirror = (Element2) mirrors.get(nc.node());
            Element2 target = (Element2) (parent != null && parent.getGraph() == nc.node().getGraph()
                ? mirrors.get(parent) : graphNodes.get(nc.node().getGraph()));
            hierarchy.changeEdge(mirror.firstOutEdge(), mirror, target);
        }
        fireEvent(new RouterEvent(this, (byte) 3, parent == null ? null : parent.getGraph(), nodes));
    }

    /** Turns a group node into a folder: the nodes it holds, with the edges among them, move into its new inner graph. */
    public void convertToFolderNode(Element2 node) {
        makeFolder(node, factory.createGroup(node.getGraph()));
    }

    /** Makes the group node a folder with the inner graph; the nodes it holds, nested groups with theirs, and the edges among them move into it. */
    private void makeFolder(Element2 node, Graph inner) {
        NodeList children = new NodeList(childCursor(node));
        final NodeList descendants = new NodeList();
        visit(node, new java.util.function.Consumer() {
            public void accept(Object descendant) {
                descendants.add(descendant);
            }
        });
        groups.remove(node);
        register(inner, node);
        inner.moveNodes(descendants, node.getGraph());
        // the moved nodes hang at the top of the inner graph
        for (NodeCursor nc = children.nodes(); nc.ok(); nc.next()) {
            Element2 mirror = (Element2) mirrors.get(nc.node());
            hierarchy.changeEdge(mirror.firstOutEdge(), mirror, (Element2) graphNodes.get(inner));
        }
        fireEvent(new RouterEvent(this, (byte) 3, inner, children));
        fireEvent(new RouterEvent(this, (byte) 4, node.getGraph(), node));
    }

    /** Turns a folder node into a group: the nodes of its inner graph move up into its graph. */
    public void convertToGroupNode(Element2 node) {
        Graph inner = getInnerGraph(node);
        node.getGraph().moveNodes(new NodeList(inner.nodes()), inner);
        dissolveFolder(node);
        groups.add(node);
        fireEvent(new RouterEvent(this, (byte) 4, node.getGraph(), node));
    }

    /** Removes the nodes from their graphs. */
    public void detachNodes(NodeList nodes) {
        for (NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
            if (nc.node().getGraph() != null) {
                nc.node().getGraph().removeNode(nc.node());
            }
        }
    }

    /** Stops managing the inner graph of the folder node, which becomes a plain node. */
    public void dissolveFolder(Element2 node) {
        Graph inner = (Graph) innerGraphs.remove(node);
        anchors.remove(inner);
        hierarchy.removeNode((Element2) graphNodes.remove(inner));
        supports.remove(inner);
        ROUTERS.remove(inner);
    }

    /** Node to true for group and folder nodes. */
    public DataMap getGroupProvider() {
        return new DataProviderAdapter() {
            public boolean getBool(Object node) {
                return isGroupNode((Element2) node) || isFolderNode((Element2) node);
            }

            public Object get(Object node) {
                return Boolean.valueOf(getBool(node));
            }
        };
    }

    /** Node to its id: the node itself. */
    public DataMap getNodeIdProvider() {
        return new DataProviderAdapter() {
            public Object get(Object node) {
                return node;
            }
        };
    }

    /** Node to the id of its parent node, or null at the top. */
    public DataMap getParentIdProvider() {
        return new DataProviderAdapter() {
            public Object get(Object node) {
                return getParentNode((Element2) node);
            }
        };
    }

    /** The part of the manager that keeps the groups of one graph. */
    final class GraphSupport {
        /** Forgets the node as a group: its children move up to its parent. */
        void release(Element2 node) {
            if (groups.remove(node)) {
                NodeList children = new NodeList(childCursor(node));
                Element2 parent = getParentNode(node);
                Element2 target = (Element2) (parent != null && parent.getGraph() == node.getGraph() ? mirrors.get(parent) : graphNodes.get(node.getGraph()));
                for (NodeCursor nc = children.nodes(); nc.ok(); nc.next()) {
                    Element2 mirror = (Element2) mirrors.get(nc.node());
                    hierarchy.changeEdge(mirror.firstOutEdge(), mirror, target);
                }
                fireEvent(new RouterEvent(EdgeRouter.this, (byte) 3, node.getGraph(), children));
            }
        }
    }

    static Map getGraphNodeMap(EdgeRouter router) {
        return router.graphNodes;
    }

    static Graph getHierarchyGraph(EdgeRouter router) {
        return router.hierarchy;
    }

    static Map getMirrorMap(EdgeRouter router) {
        return router.mirrors;
    }

    static NodeMap getOriginalMap(EdgeRouter router) {
        return router.originals;
    }

    static GraphSupport getGraphSupport(EdgeRouter router, Graph graph) {
        return (GraphSupport) router.supports.get(graph);
    }

    /** The mirror of the node; of the root graph for null. */
    static Element2 counterpart(EdgeRouter router, Element2 node) {
        return (Element2) (node == null ? router.graphNodes.get(router.root) : router.mirrors.get(node));
    }

    /** The nodes, as the hierarchy knows them: the same nodes, in a list of their own. */
    static NodeList counterparts(EdgeRouter router, NodeList nodes) {
        return new NodeList(nodes.nodes());
    }

    /**
     * Hangs the mirror under a new parent mirror, over its parent edge; its children come along.
     * A mirror held by a group node stays: the group moves along with the nodes it holds.
     */
    static void reattach(EdgeRouter router, Element2 mirror, Element2 parent, Edge edge, boolean holdsChildren) {
        if (router.originals.get(edge.target()) == null) {
            router.hierarchy.changeEdge(edge, mirror, parent);
        }
    }

    /** The graph of the node, or the root graph for null. */
    static Graph getGraphOf(EdgeRouter router, Element2 node) {
        return node == null ? router.root : node.getGraph();
    }

    /** The node a mirror stands for, or null for the mirror of a graph. */
    static Element2 ownerNode(EdgeRouter router, Element2 mirror) {
        return (Element2) router.originals.get(mirror);
    }

    /** The node that a node the manager made stands for: the node itself, as group nodes are nodes of their graph. */
    public Element2 resolveNode(Element2 node) {
        return node;
    }

    private final Map realEnds = new HashMap();

    /** Whether the node is a folder node, with its inner graph attached. */
    public boolean isAttached(Element2 node) {
        return isFolderNode(node);
    }

    /** Whether the node is a group node. */
    public boolean isDetached(Element2 node) {
        return isGroupNode(node);
    }

    /** The inner graph of a folder node, to give it back with {@link #restore}. */
    public Graph snapshot(Element2 node) {
        return getInnerGraph(node);
    }

    /** Makes the node a folder node with the given inner graph; its children move into that graph. */
    public void restore(Element2 node, Graph inner) {
        if (getInnerGraph(node) == inner) {
            return;
        }
        attach(node);
        makeFolder(node, inner);
    }

    /** Makes the node a plain node; its children move up to its parent. */
    public void release(Element2 node) {
        attach(node);
        ((GraphSupport) supports.get(node.getGraph())).release(node);
        fireEvent(new RouterEvent(this, (byte) 4, node.getGraph(), node));
    }

    /** Makes the node a group node; a folder's inner nodes become its children. */
    public void attach(Element2 node) {
        if (isFolderNode(node)) {
            convertToGroupNode(node);
        } else if (groups.add(node)) {
            fireEvent(new RouterEvent(this, (byte) 4, node.getGraph(), node));
        }
    }

    /** The source the edge stands for: the real source of an inter-edge, else its own. */
    public Element2 sourceOf(Edge edge) {
        Element2[] ends = (Element2[]) realEnds.get(edge);
        return ends != null ? ends[0] : edge.source();
    }

    /** The target the edge stands for: the real target of an inter-edge, else its own. */
    public Element2 targetOf(Edge edge) {
        Element2[] ends = (Element2[]) realEnds.get(edge);
        return ends != null ? ends[1] : edge.target();
    }

    /** Makes the edge an inter-edge that stands for an edge between the given nodes. */
    public void relink(Edge edge, Element2 source, Element2 target) {
        realEnds.put(edge, new Element2[] {source, target});
    }

    /** Makes the edge a normal edge again. */
    public void unroute(Edge edge) {
        realEnds.remove(edge);
    }

    /** The group or folder node that holds the node, or null. */
    public Element2 getParent(Element2 node) {
        return getParentNode(node);
    }

    /** Whether the node is a group node or a folder node. */
    public boolean isGroup(Element2 node) {
        return isGroupNode(node) || isFolderNode(node);
    }

    public NodeCursor getChildren(Element2 node) {
        return childCursor(node);
    }

    /** The node that holds the nodes of the graph: its folder node, or null for the root graph. */
    public Element2 getTopNode(Graph graph) {
        return getAnchorNode(graph);
    }

    /** Opens the node if it is a folder: it becomes a group node over the nodes of its inner graph. */
    public void refresh(Element2 node) {
        if (isFolderNode(node)) {
            convertToGroupNode(node);
        }
    }

    /**
     * Ungroups the node: the nodes of a folder's inner graph move up into its graph, and the
     * children of the node become children of its parent. The node stays as a plain node.
     */
    public void dissolve(Element2 node) {
        if (isFolderNode(node)) {
            convertToGroupNode(node);
        }
        getGraphSupport(this, node.getGraph()).release(node);
        fireEvent(new RouterEvent(this, (byte) 4, node.getGraph(), node));
    }

    public static EdgeRouter of(Graph graph) {
        return getRouter(graph);
    }

    /** The node whose children are the top-level nodes of the graph: its folder node, or null for the root graph. */
    public Element2 getRoot(Graph graph) {
        return getAnchorNode(graph);
    }

    /** Visits the children of the node (null: the root graph's top level), each group node before its own children. */
    public void visit(Element2 root, java.util.function.Consumer visitor) {
        for (NodeCursor nc = childCursor(root); nc.ok(); nc.next()) {
            visitor.accept(nc.node());
            if (isGroupNode(nc.node())) {
                visit(nc.node(), visitor);
            }
        }
    }

    public static EdgeRouter forSession(Graph graph) {
        return getRouter(graph);
    }

    public static EdgeRouter find(Graph graph) {
        return getRouter(graph);
    }

    /** Whether the node holds other nodes, so that it counts as picked only as a whole. */
    public boolean routes(Element2 node) {
        return isGroupNode(node);
    }

    /** The nodes of the graph from the topmost down: the reverse of the painting order, children before their parents. */
    public NodeList nodesOf(Graph graph) {
        List painted = new ArrayList();
        collectPainted(null, graph, painted);
        NodeList order = new NodeList();
        for (int i = painted.size() - 1; i >= 0; i--) {
            order.add(painted.get(i));
        }
        return order;
    }

    private void collectPainted(Element2 parent, Graph graph, List painted) {
        for (NodeCursor nc = childCursor(parent); nc.ok(); nc.next()) {
            if (nc.node().getGraph() == graph) {
                painted.add(nc.node());
            }
            collectPainted(nc.node(), graph, painted);
        }
    }

    public Iterator iterate(java.util.Collection nodes) {
        return nodes.iterator();
    }

    /** Whether the edge is an inter-edge, standing for an edge between other nodes. */
    public boolean hasRoute(Edge edge) {
        return realEnds.containsKey(edge);
    }

    /** The next node up the hierarchy: the group or folder node that holds the node, or null. */
    public Element2 nextOf(Element2 node) {
        return getParentNode(node);
    }

    /** Whether the node is a group or folder node. */
    public boolean isRouted(Element2 node) {
        return isGroup(node);
    }

    /** The group or folder node that holds the node, or null. */
    public Element2 partner(Element2 node) {
        return getParentNode(node);
    }

    /** The node whose children are the top-level nodes of the graph: its folder node, or null for the root graph. */
    public Object keyOf(Graph graph) {
        return getAnchorNode(graph);
    }

    /** Hands the children of the key node (null: the root graph's top level) to the callback, each group node before its own children. */
    public void route(Object key, java.util.function.Consumer callback) {
        visit((Element2) key, callback);
    }

    /** The children of the node (null: the top-level nodes), as a list. */
    public NodeList childrenOf(Element2 node) {
        return new NodeList(childCursor(node));
    }

    /** Whether the node starts a batch of its own in a walk over siblings: a group node does. */
    public boolean isGroupStart(Element2 node) {
        return isGroupNode(node);
    }

    /** Whether the node closes a chunk in the order of {@link #nodesOf}, where a group node follows its members. */
    public boolean endsGroup(b.i.j node) {
        return isGroupNode((Element2) node);
    }

    public static EdgeRouter rootOf(Graph graph) {
        return getRouter(graph);
    }
}
