package app.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.EdgeList;
import app.graph.NodeList;
import app.graph.NodeCursor;
import graph.util.Maps;
import route.planner.OrthogonalRouter;

/**
 * The command of a {@link ViewCommandAction}: it routes edges of the view's graph anew as orthogonal
 * paths around the nodes; by default the selected edges and the edges at the selected nodes. Each
 * step goes through the action's hook of the same name, so an action can change a step. The old
 * paths are kept (edge to its bend points) so that restoreState can put them back.
 */
class ActionDelegate {
    static final Object NODE_ROUTE = "app.table.ActionDelegate.NODE_ROUTE";

    static final Object ROUTE_CACHE = "route.planner.OrthogonalRouter.SELECTION_KEY";

    static final Object ROUTED = new Object();

    private final ViewCommandAction action;

    ActionDelegate(ViewCommandAction action) {
        this.action = action;
    }

    void apply(GraphContext context) {
        NodeList layout = action.getLayout(context);
        EdgeList format = action.getFormat(context);
        // New maps on every run: resources collects the old paths and elementMap the marked edges.
        action.applyLayout(context, layout, format, new HashMap(), new HashMap());
    }

    /** The selected nodes: the edges at them are routed. */
    NodeList getLayout(GraphContext context) {
        return new NodeList(context.selectedNodes());
    }

    /** The selected edges: they are routed. */
    EdgeList getFormat(GraphContext context) {
        return new EdgeList(context.selectedEdges());
    }

    /**
     * Routes the edges of the format and the edges at the nodes of the layout: their old paths go
     * to resources, each is marked in elementMap, their bends are removed and the router lays the
     * marked edges.
     */
    void applyLayout(GraphContext context, NodeList layout, EdgeList format, Map resources, Map elementMap) {
        // edgesOf lists each edge once, so an edge that is selected and also at a selected node is
        // saved and marked once.
        for (Iterator it = edgesOf(layout, format).iterator(); it.hasNext();) {
            Edge edge = (Edge) it.next();
            elementMap.put(edge, Boolean.TRUE);
            // The bend points are copied before removeLayout clears them; once cleared, the old
            // path cannot be read back.
            List points = new ArrayList();
            for (int i = 0; i < context.getRealizer(edge).bendCount(); i++) {
                Bend bend = context.getRealizer(edge).getBend(i);
                points.add(new app.geom.Point2D2(bend.getX(), bend.getY()));
            }
            resources.put(edge, points);
        }
        // The action's hook also gets elementMap and resources, after the old paths are saved.
        action.removeLayout(context, layout, format, elementMap, resources);
        OrthogonalRouter router = new OrthogonalRouter();
        router.setScope((byte) 2);
        // The marks reach the router as a data map under its own selection key, so only edges
        // mapped to TRUE are laid out.
        context.addDataProvider(router.getSelectionKey(), Maps.createDataMap(elementMap));
        try {
            router.doLayout(context);
        } finally {
            // Removed in finally, so a failing layout leaves no selection provider on the graph.
            context.removeDataProvider(router.getSelectionKey());
        }
    }

    /** Removes the bends of the edges of the format and of the edges at the nodes of the layout. */
    void removeLayout(GraphContext context, NodeList layout, EdgeList format) {
        for (Iterator it = edgesOf(layout, format).iterator(); it.hasNext();) {
            context.getRealizer((Edge) it.next()).clearBends();
        }
    }

    /** Gives the edges in resources their kept bend points back. */
    void restoreState(GraphContext context, NodeList layout, EdgeList format, Map resources, Map elementMap) {
        for (Iterator it = resources.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            EdgeRealizer realizer = context.getRealizer((Edge) entry.getKey());
            // Cleared first, so the kept points replace the router's path instead of being added
            // to it.
            realizer.clearBends();
            // Points are added back in the order they were saved, which keeps the path's
            // direction.
            for (Iterator points = ((List) entry.getValue()).iterator(); points.hasNext();) {
                app.geom.Point2D2 p = (app.geom.Point2D2) points.next();
                realizer.addBend(p.x, p.y);
            }
        }
    }

    /** All nodes, then all edges of the graph. */
    List getItems(GraphContext context) {
        // The nodes come first, then the edges, in the graph's cursor order.
        List items = new ArrayList(new NodeList(context));
        for (EdgeCursor ec = context.edges(); ec.ok(); ec.next()) {
            items.add(ec.edge());
        }
        return items;
    }

    /** The selected nodes, then the selected edges. */
    List getSelectedItems(GraphContext context) {
        List items = new ArrayList(new NodeList(context.selectedNodes()));
        items.addAll(new EdgeList(context.selectedEdges()));
        return items;
    }

    /** Takes the edges, then the nodes out of their graph; addListItems puts them back. */
    void removeListItems(List listEdges, List listNodes) {
        // Edges are taken out before the nodes they join. addListItems reverses this, so every
        // edge comes back after its end nodes.
        for (Iterator it = listEdges.iterator(); it.hasNext();) {
            Edge edge = (Edge) it.next();
            edge.getGraph().removeEdge(edge);
        }
        for (Iterator it = listNodes.iterator(); it.hasNext();) {
            Element2 node = (Element2) it.next();
            node.getGraph().removeNode(node);
        }
    }

    /** Puts the nodes, then the edges taken out by removeListItems back into the graph. */
    void addListItems(GraphContext context, List listEdges, List listNodes) {
        for (Iterator it = listNodes.iterator(); it.hasNext();) {
            context.reinsertNode((Element2) it.next());
        }
        for (Iterator it = listEdges.iterator(); it.hasNext();) {
            context.reinsertEdge((Edge) it.next());
        }
    }

    /** Puts items taken out of the graph back: the nodes among graphItems, then the edges among pieces. */
    void insertItems(GraphContext context, List graphItems, List pieces, Map elementMap, Map resources) {
        // pieces go in as the edges and graphItems as the nodes, in that argument order.
        addListItems(context, pieces, graphItems);
    }

    private static List edgesOf(NodeList layout, EdgeList format) {
        List edges = new ArrayList();
        // The format's edges come first; the edges at the layout's nodes follow only if not yet
        // listed.
        for (EdgeCursor ec = format.edges(); ec.ok(); ec.next()) {
            edges.add(ec.edge());
        }
        for (NodeCursor nc = layout.nodes(); nc.ok(); nc.next()) {
            for (EdgeCursor ec = nc.node().edges(); ec.ok(); ec.next()) {
                // Keeps an edge between two selected nodes, or one both selected and at a selected
                // node, to a single entry.
                if (!edges.contains(ec.edge())) {
                    edges.add(ec.edge());
                }
            }
        }
        return edges;
    }
}
