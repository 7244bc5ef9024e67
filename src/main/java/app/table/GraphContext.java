package app.table;

import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Format;
import app.graph.Layout;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.table.hierarchy.GroupShape;
import hierarchy.tree.EdgeRouter;
import layout.PointPath;

/**
 * A view graph: a layout graph with a node realizer for each node and an edge realizer for each
 * edge, a selection, update brackets and the views that show it. Create an {@link EditSession}.
 */
public class GraphContext extends LayoutGraph {
    private final Map<Element2, Bounds> nodeRealizers = new HashMap<>();
    private final Map<Edge, EdgeLabelList> edgeRealizers = new HashMap<>();
    private final List<Graph2DSelectionListener> selectionListeners = new ArrayList<>();
    private final List<NodeItem> nodeItems = new ArrayList<>();
    private final List<Component> views = new ArrayList<>();
    private Bounds defaultNodeRealizer = new ShapeBounds();
    private EdgeLabelList defaultEdgeRealizer = new EdgeHandle();
    private Bounds pendingRealizer;
    private URL url;
    private int updateDepth;

    GraphContext() {
    }

    /** Creates a node shown by the realizer. */
    public Element2 createNode(Bounds realizer) {
        pendingRealizer = realizer;
        try {
            return createNode();
        } finally {
            pendingRealizer = null;
        }
    }

    protected void nodeCreated(Element2 node) {
        setRealizer(node, pendingRealizer != null ? pendingRealizer : defaultNodeRealizer.createCopy());
    }

    protected void edgeCreated(Edge edge) {
        if (!edgeRealizers.containsKey(edge)) {
            setRealizer(edge, defaultEdgeRealizer.createCopy());
        }
    }

    public Bounds getRealizer(Element2 node) {
        return nodeRealizers.get(node);
    }

    public EdgeLabelList getRealizer(Edge edge) {
        return edgeRealizers.get(edge);
    }

    public void setRealizer(Element2 node, Bounds realizer) {
        realizer.node = node;
        nodeRealizers.put(node, realizer);
    }

    public void setRealizer(Edge edge, EdgeLabelList realizer) {
        realizer.edge = edge;
        edgeRealizers.put(edge, realizer);
    }

    public Bounds getBounds(Element2 node) {
        return getRealizer(node);
    }

    public EdgeLabelList getArcView(Edge edge) {
        return getRealizer(edge);
    }

    public EdgeLabelList lookup(Edge edge) {
        return getRealizer(edge);
    }

    public void setDefaultNodeHandle(Bounds realizer) {
        setDefaultNodeRealizer(realizer);
    }

    public void setDefaultEdgeHandle(EdgeLabelList realizer) {
        setDefaultEdgeRealizer(realizer);
    }

    /** The topmost node whose shape holds the point, or null. */
    public Element2 getNodeAt(double x, double y) {
        Element2 found = null;
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            if (getRealizer(nc.node()).contains(x, y)) {
                found = nc.node();
            }
        }
        return found;
    }

    /** The first selected edge, or null. */
    public Edge getCurrentEdge() {
        for (app.graph.EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            if (getRealizer(ec.edge()).isSelected()) {
                return ec.edge();
            }
        }
        return null;
    }

    public Bounds getNodeBounds(Element2 node) {
        return getRealizer(node);
    }

    public PointPath getEdgeLayout(Edge edge) {
        return getRealizer(edge).getEdgeLayout();
    }

    public Bounds getDefaultNodeRealizer() {
        return defaultNodeRealizer;
    }

    public void setDefaultNodeRealizer(Bounds realizer) {
        this.defaultNodeRealizer = realizer;
    }

    public EdgeLabelList getDefaultEdgeRealizer() {
        return defaultEdgeRealizer;
    }

    public void setDefaultEdgeRealizer(EdgeLabelList realizer) {
        this.defaultEdgeRealizer = realizer;
    }

    /** Sets the text of the node's first label, adding one if it has none. */
    public void setLabelText(Element2 node, String text) {
        Bounds realizer = getRealizer(node);
        if (realizer.labelCount() == 0) {
            realizer.addLabel(new NodeLabel(text));
        } else {
            realizer.getLabel(0).setText(text);
        }
    }

    public boolean isSelected(Element2 node) {
        return getRealizer(node).isSelected();
    }

    /** Selects or deselects the node; the selection listeners hear of a change. */
    public void setSelected(Element2 node, boolean selected) {
        if (isSelected(node) != selected) {
            getRealizer(node).setSelected(selected);
            GraphItemEvent event = new GraphItemEvent(this, node);
            for (Graph2DSelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onGraph2DSelectionEvent(event);
            }
        }
    }

    /** The selected nodes. */
    public NodeCursor selectedNodes() {
        Layout selected = new Layout();
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            if (isSelected(nc.node())) {
                selected.add(nc.node());
            }
        }
        return selected.nodes();
    }

    /** Makes the nodes the selection. */
    public void selectNodes(NodeCursor nodes) {
        Layout chosen = new Layout(nodes);
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            setSelected(nc.node(), chosen.contains(nc.node()));
        }
    }

    public void addSelectionListener(Graph2DSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void removeSelectionListener(Graph2DSelectionListener listener) {
        selectionListeners.remove(listener);
    }

    public Iterator selectionListeners() {
        return new ArrayList<>(selectionListeners).iterator();
    }

    public void addNodeItem(NodeItem item) {
        nodeItems.add(item);
    }

    public Iterator nodeItems() {
        return new ArrayList<>(nodeItems).iterator();
    }

    /** Opens a bracket of changes; views are updated when the outermost bracket closes. */
    public void beginUpdate() {
        if (updateDepth++ == 0) {
            firePreEvent();
        }
    }

    public void endUpdate() {
        if (--updateDepth == 0) {
            firePostEvent();
            updateViews();
        }
    }

    public void addView(Component view) {
        views.add(view);
    }

    public void removeView(Component view) {
        views.remove(view);
    }

    /** Repaints the views that show the graph. */
    public void updateViews() {
        for (Component view : views) {
            view.repaint();
        }
    }

    /** Brings the views up to date after a change. */
    public void updateLayout() {
        updateViews();
    }

    public URL getURL() {
        return url;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    /** The hierarchy manager of the graph, or null. */
    public EdgeRouter getEdgeRouter() {
        return EdgeRouter.getRouter(this);
    }

    /** Whether the node's box depends on its children: it is a group node that fits around them. */
    public boolean needsRefresh(Element2 node) {
        EdgeRouter router = getEdgeRouter();
        return router != null && router.isGroupNode(node) && getRealizer(node) instanceof GroupShape
            && ((GroupShape) getRealizer(node)).isAutoResize();
    }

    /** Fits a group node's box around its children and the insets; with labels, around their labels too. */
    public void refresh(Element2 node, boolean withLabels) {
        GroupShape group = (GroupShape) getRealizer(node);
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (NodeCursor nc = getEdgeRouter().childCursor(node); nc.ok(); nc.next()) {
            Bounds child = getRealizer(nc.node());
            minX = Math.min(minX, child.getX());
            minY = Math.min(minY, child.getY());
            maxX = Math.max(maxX, child.getX() + child.getWidth());
            maxY = Math.max(maxY, child.getY() + child.getHeight());
            for (int i = 0; withLabels && group.isConsiderLabels() && i < child.labelCount(); i++) {
                java.awt.geom.Rectangle2D r = child.getLabel(i).getRect();
                minX = Math.min(minX, r.getMinX());
                minY = Math.min(minY, r.getMinY());
                maxX = Math.max(maxX, r.getMaxX());
                maxY = Math.max(maxY, r.getMaxY());
            }
        }
        if (minX <= maxX) {
            app.geom.Insets insets = group.getAutoBoundsFeature().getInsets();
            group.setFrame(minX - insets.left, minY - insets.top, maxX - minX + insets.left + insets.right,
                maxY - minY + insets.top + insets.bottom);
        }
    }

    // a: hit testing and box selection
    public NodeCursor nodeCursor() {
        return nodes();
    }

    public Bounds getEdge(Element2 node) {
        return getRealizer(node);
    }

    public Bounds boundsOf(Element2 node) {
        return getRealizer(node);
    }

    public EdgeLabelList getItem(Edge edge) {
        return getRealizer(edge);
    }

    public EdgeLabelList itemOf(Edge edge) {
        return getRealizer(edge);
    }

    public EdgeLabelList labelsOf(Edge edge) {
        return getRealizer(edge);
    }

    /** A cursor over the bends of all edges. */
    public LabelCursor bendCursor() {
        app.graph.SelectionModel bends = new app.graph.SelectionModel();
        for (app.graph.EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            bends.addAll(getRealizer(ec.edge()).bends());
        }
        return LabelCursor.of(bends);
    }

    public LabelCursor labels() {
        return bendCursor();
    }

    /** Repaints the views. */
    public void refresh() {
        updateViews();
    }

    public boolean isSelected(Edge edge) {
        return getRealizer(edge).isSelected();
    }

    /** Selects or deselects the edge; the selection listeners hear of a change. */
    public void setEdgeSelected(Edge edge, boolean selected) {
        if (isSelected(edge) != selected) {
            getRealizer(edge).setSelected(selected);
            GraphItemEvent event = new GraphItemEvent(this, edge);
            for (Graph2DSelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onGraph2DSelectionEvent(event);
            }
        }
    }

    /** The selected edges. */
    public app.graph.EdgeCursor selectedEdges() {
        Format selected = new Format();
        for (app.graph.EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            if (isSelected(ec.edge())) {
                selected.add(ec.edge());
            }
        }
        return selected.edges();
    }

    public void setNodeSelected(Figure label, boolean selected) {
        label.setSelected(selected);
    }

    public boolean isNodeSelected(Figure label) {
        return label.isSelected();
    }

    public void setLabelSelected(Bend2 bend, boolean selected) {
        bend.setSelected(selected);
    }

    public boolean isLabelSelected(Bend2 bend) {
        return bend.isSelected();
    }

    public void setEditorSelected(GroupItem port, boolean selected) {
        port.setSelected(selected);
    }

    public boolean isEditorSelected(GroupItem port) {
        return port.isSelected();
    }

    /** Whether the edge can be selected: it is shown. */
    public boolean canSelectEdge(Edge edge) {
        return getRealizer(edge).isVisible();
    }

    public boolean canSelectElement(Element2 node) {
        return getRealizer(node).isVisible();
    }

    /** Deselects all nodes, edges, bends, labels and node ports. */
    public void clearSelection() {
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            Bounds realizer = getRealizer(nc.node());
            setSelected(nc.node(), false);
            for (int i = 0; i < realizer.labelCount(); i++) {
                realizer.getLabel(i).setSelected(false);
            }
            for (java.util.Iterator<GroupItem> it = realizer.ports(); it.hasNext();) {
                it.next().setSelected(false);
            }
        }
        for (app.graph.EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            EdgeLabelList realizer = getRealizer(ec.edge());
            setEdgeSelected(ec.edge(), false);
            for (int i = 0; i < realizer.labelCount(); i++) {
                realizer.getLabel(i).setSelected(false);
            }
            for (int i = 0; i < realizer.bendCount(); i++) {
                realizer.getBend(i).setSelected(false);
            }
        }
    }
}
