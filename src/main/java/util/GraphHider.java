package util;

import java.util.ArrayList;
import java.util.List;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.NodeList;
import app.graph.NodeCursor;
import hierarchy.tree.EdgeRouter;

/**
 * Removes nodes and edges from a graph for a while and puts them back. Where the graph has a
 * hierarchy manager, the groups and folders that hiding nodes dissolves are put back as well.
 */
public class GraphHider {
    private final Graph graph;
    /**
     * Holds nodes and edges in hiding order; a node always follows the edges hidden with it.
     */
    private final List hidden = new ArrayList();
    private EdgeRouter router;
    private final List nesting = new ArrayList();
    private final List folders = new ArrayList();

    public GraphHider(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public void hide(EdgeCursor edges) {
        for (edges.toFirst(); edges.ok(); edges.next()) {
            hideEdge(edges.edge());
        }
    }

    /** Hides the nodes with their edges. */
    public void hide(NodeCursor nodes) {
        // The hierarchy is recorded once, before the first node is removed. It then reflects the
        // graph before any hiding until restoreHierarchy clears the router.
        if (router == null) {
            router = EdgeRouter.getRouter(graph);
            if (router != null) {
                record(graph);
            }
        }
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            Element2 node = nodes.node();
            for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
                // Only edges belonging to this graph are hidden; any other edge of the node is
                // skipped.
                if (ec.edge().getGraph() == graph) {
                    hideEdge(ec.edge());
                }
            }
            hidden.add(node);
            graph.removeNode(node);
        }
    }

    private void hideEdge(Edge edge) {
        hidden.add(edge);
        graph.removeEdge(edge);
    }

    /** Reinserts every hidden node and edge, the last hidden first. */
    public void unhideAll() {
        // Walking backwards reinserts each node before the edges that were hidden with it, so
        // every edge finds its endpoints present.
        for (int i = hidden.size() - 1; i >= 0; i--) {
            Object o = hidden.get(i);
            if (o instanceof Element2) {
                graph.reinsertNode((Element2) o);
            } else {
                graph.reinsertEdge((Edge) o);
            }
        }
        hidden.clear();
        if (router != null) {
            restoreHierarchy();
        }
    }

    /** Notes each node's parent and which nodes are groups and folders, in the graph and the inner graphs of its folders. */
    private void record(Graph g) {
        for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            Element2 node = nc.node();
            // Each entry is {node, parent, group flag}; restoreHierarchy reads them by these
            // indices.
            nesting.add(new Object[] {node, router.getParentNode(node), Boolean.valueOf(router.isGroupNode(node))});
            if (router.isFolderNode(node)) {
                Graph inner = router.getInnerGraph(node);
                // Each entry is {folder, inner graph, its nodes, its edges}. The lists are taken
                // now so that restoreHierarchy can reinsert inner elements that later have no
                // graph.
                folders.add(new Object[] {node, inner, new NodeList(inner.nodes()), new EdgeList(inner.edges())});
                // Recursing after adding the entry lists an outer folder before its nested ones,
                // which is the order restoreHierarchy restores them in.
                record(inner);
            }
        }
    }

    /**
     * Makes the noted folders folders again, outer ones first, with the nodes and edges of their inner
     * graphs; then the noted groups groups and each node a child of its noted parent.
     */
    private void restoreHierarchy() {
        for (int i = 0; i < folders.size(); i++) {
            Object[] folder = (Object[]) folders.get(i);
            Graph inner = (Graph) folder[1];
            router.restore((Element2) folder[0], inner);
            for (NodeCursor nc = ((NodeList) folder[2]).nodes(); nc.ok(); nc.next()) {
                // Only elements without a graph are reinserted; ones still in a graph are left as
                // they are.
                if (nc.node().getGraph() == null) {
                    inner.reinsertNode(nc.node());
                }
            }
            for (EdgeCursor ec = ((EdgeList) folder[3]).edges(); ec.ok(); ec.next()) {
                if (ec.edge().getGraph() == null) {
                    inner.reinsertEdge(ec.edge());
                }
            }
        }
        // Every noted group is made a group before any node is moved, so a noted parent is already
        // a group when children move under it.
        for (int i = 0; i < nesting.size(); i++) {
            Object[] entry = (Object[]) nesting.get(i);
            if (((Boolean) entry[2]).booleanValue()) {
                router.attach((Element2) entry[0]);
            }
        }
        for (int i = 0; i < nesting.size(); i++) {
            Object[] entry = (Object[]) nesting.get(i);
            // Only nodes whose current parent differs from the noted one are moved.
            if (router.getParentNode((Element2) entry[0]) != entry[1]) {
                router.moveNodes(new NodeList((Element2) entry[0]), (Element2) entry[1]);
            }
        }
        nesting.clear();
        folders.clear();
        // Clearing the router makes the next hide of nodes record the hierarchy afresh.
        router = null;
    }
}
