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
import app.graph.EdgeList;
import app.graph.NodeList;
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
    private final Map nodeRealizers = new HashMap();
    private final Map edgeRealizers = new HashMap();
    private final List selectionListeners = new ArrayList();
    private final List nodeItems = new ArrayList();
    private final List views = new ArrayList();
    private NodeRealizer defaultNodeRealizer = new ShapeBounds();
    private EdgeRealizer defaultEdgeRealizer = new PolyLineEdgeRealizer();
    private NodeRealizer pendingRealizer;
    private URL url;
    private int updateDepth;

    GraphContext() {
    }

    /** Creates a node shown by the realizer. */
    public Element2 createNode(NodeRealizer realizer) {
        // The realizer is handed to nodeCreated through this field. The finally clears it even if
        // creation fails, so a later node gets a copy of the default.
        pendingRealizer = realizer;
        try {
            return createNode();
        } finally {
            pendingRealizer = null;
        }
    }

    protected void nodeCreated(Element2 node) {
        // A copy is taken because setRealizer writes the node into the realizer; one shared
        // realizer would point only at the last node.
        setRealizer(node, pendingRealizer != null ? pendingRealizer : defaultNodeRealizer.createCopy());
    }

    protected void edgeCreated(Edge edge) {
        // An edge that already has a realizer keeps it.
        if (!edgeRealizers.containsKey(edge)) {
            setRealizer(edge, defaultEdgeRealizer.createCopy());
        }
    }

    public NodeRealizer getRealizer(Element2 node) {
        // Null for a node that has no realizer here. Most methods below call on the result and
        // need every node to have one.
        return (NodeRealizer) nodeRealizers.get(node);
    }

    public EdgeRealizer getRealizer(Edge edge) {
        return (EdgeRealizer) edgeRealizers.get(edge);
    }

    public void setRealizer(Element2 node, NodeRealizer realizer) {
        // The realizer now points back to this node. Giving one realizer to two items leaves it
        // pointing at the last.
        realizer.node = node;
        nodeRealizers.put(node, realizer);
    }

    public void setRealizer(Edge edge, EdgeRealizer realizer) {
        realizer.edge = edge;
        edgeRealizers.put(edge, realizer);
    }

    public NodeRealizer getBounds(Element2 node) {
        return getRealizer(node);
    }

    public EdgeRealizer getArcView(Edge edge) {
        return getRealizer(edge);
    }

    public EdgeRealizer lookup(Edge edge) {
        return getRealizer(edge);
    }

    public void setDefaultNodeHandle(NodeRealizer realizer) {
        setDefaultNodeRealizer(realizer);
    }

    public void setDefaultEdgeHandle(EdgeRealizer realizer) {
        setDefaultEdgeRealizer(realizer);
    }

    /** The topmost node whose shape holds the point, or null. */
    public Element2 getNodeAt(double x, double y) {
        Element2 found = null;
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            // The last match in node order wins, and so counts as the topmost.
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

    public NodeRealizer getNodeBounds(Element2 node) {
        return getRealizer(node);
    }

    public PointPath getEdgeLayout(Edge edge) {
        return getRealizer(edge).getEdgeLayout();
    }

    public NodeRealizer getDefaultNodeRealizer() {
        return defaultNodeRealizer;
    }

    public void setDefaultNodeRealizer(NodeRealizer realizer) {
        this.defaultNodeRealizer = realizer;
    }

    public EdgeRealizer getDefaultEdgeRealizer() {
        return defaultEdgeRealizer;
    }

    public void setDefaultEdgeRealizer(EdgeRealizer realizer) {
        this.defaultEdgeRealizer = realizer;
    }

    /** Sets the text of the node's first label, adding one if it has none. */
    public void setLabelText(Element2 node, String text) {
        NodeRealizer realizer = getRealizer(node);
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
            fireSelectionEvent(node);
        }
    }

    /** Tells the selection listeners that the item's selection changed. */
    private void fireSelectionEvent(Object item) {
        GraphItemEvent event = new GraphItemEvent(this, item);
        // Iterates a copy of the listener list, so a listener may add or remove listeners while
        // the event goes out.
        for (Iterator it = selectionListeners(); it.hasNext();) {
            ((Graph2DSelectionListener) it.next()).onGraph2DSelectionEvent(event);
        }
    }

    /** Removes the node and its edges; a selected node is unselected first, with its selection event. */
    public void removeNode(Element2 node) {
        // Deselects first, so listeners hear of it while the node is still in the graph.
        setSelected(node, false);
        super.removeNode(node);
    }

    /** The selected nodes. */
    public NodeCursor selectedNodes() {
        NodeList selected = new NodeList();
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            if (isSelected(nc.node())) {
                selected.add(nc.node());
            }
        }
        return selected.nodes();
    }

    /** Makes the nodes the selection. */
    public void selectNodes(NodeCursor nodes) {
        // Every node of the graph is set: nodes not in the cursor are deselected. Only nodes whose
        // state changes fire an event.
        NodeList chosen = new NodeList(nodes);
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
        return new ArrayList(selectionListeners).iterator();
    }

    public void addNodeItem(NodeItem item) {
        nodeItems.add(item);
    }

    public Iterator nodeItems() {
        return new ArrayList(nodeItems).iterator();
    }

    /** Opens a bracket of changes; views are updated when the outermost bracket closes. */
    public void beginUpdate() {
        // Only the outermost begin fires the pre event. Every beginUpdate needs its own endUpdate,
        // or views are never updated.
        if (updateDepth++ == 0) {
            firePreEvent();
        }
    }

    public void endUpdate() {
        // Only the close that brings the depth back to zero fires the post event and repaints. An
        // extra endUpdate pushes the depth below zero.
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
        for (int i = 0; i < views.size(); i++) {
            ((Component) views.get(i)).repaint();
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
        // Without a hierarchy manager no node counts as a group node, so this is false.
        return router != null && router.isGroupNode(node) && getRealizer(node) instanceof GroupShape
            && ((GroupShape) getRealizer(node)).isAutoResize();
    }

    /** Fits a group node's box around its children and the insets; with labels, around their labels too. */
    public void refresh(Element2 node, boolean withLabels) {
        // Call only where needsRefresh is true: the cast needs a GroupShape realizer and the child
        // cursor needs a hierarchy manager.
        GroupShape group = (GroupShape) getRealizer(node);
        // The extremes start at the far ends of the double range, -Double.MAX_VALUE rather than
        // Double.MIN_VALUE, which is positive, so the first child sets all four.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (NodeCursor nc = getEdgeRouter().childCursor(node); nc.ok(); nc.next()) {
            NodeRealizer child = getRealizer(nc.node());
            minX = Math.min(minX, child.getX());
            minY = Math.min(minY, child.getY());
            maxX = Math.max(maxX, child.getX() + child.getWidth());
            maxY = Math.max(maxY, child.getY() + child.getHeight());
            // Label boxes count only when the caller asks for them and the group itself considers
            // labels.
            for (int i = 0; withLabels && group.isConsiderLabels() && i < child.labelCount(); i++) {
                java.awt.geom.Rectangle2D r = child.getLabel(i).getRect();
                minX = Math.min(minX, r.getMinX());
                minY = Math.min(minY, r.getMinY());
                maxX = Math.max(maxX, r.getMaxX());
                maxY = Math.max(maxY, r.getMaxY());
            }
        }
        // With no children minX stays above maxX and the box is left as it was. With children at
        // (10,20) size 30x40 and (50,0) size 10x10 and insets of 5, the frame becomes (5,-5) size
        // 60x70.
        if (minX <= maxX) {
            app.geom.Insets insets = group.getAutoBoundsFeature().getInsets();
            group.setFrame(minX - insets.left, minY - insets.top, maxX - minX + insets.left + insets.right,
                maxY - minY + insets.top + insets.bottom);
        }
    }

    // the names the GML node handler uses

    public Element2 newNode() {
        return createNode();
    }

    public NodeRealizer getElement(Element2 node) {
        return getRealizer(node);
    }

    public void setElement(Element2 node, NodeRealizer realizer) {
        setRealizer(node, realizer);
    }

    public NodeRealizer boundsOf(Element2 node) {
        return getRealizer(node);
    }

    /** Removes every node and edge; the undo manager forgets its edits, which refer to them. */
    public void clear() {
        // Takes the first node each time, since removing the nodes changes what a cursor would
        // walk. Each selected node fires its deselection event.
        while (firstNode() != null) {
            removeNode(firstNode());
        }
        // The realizer maps are emptied after the loop, as removeNode leaves their entries in
        // place.
        nodeRealizers.clear();
        edgeRealizers.clear();
        if (undoManager != null) {
            // The undo edits refer to the removed nodes and edges, so they are dropped with them.
            undoManager.clear();
        }
    }

    public void setLabels(Edge edge, EdgeRealizer realizer) {
        setRealizer(edge, realizer);
    }

    /** Brings the views up to date after the edge changed. */
    public void refresh(Edge edge) {
        updateViews();
    }

    public EdgeRouter getRouter() {
        return getEdgeRouter();
    }

    public EdgeRealizer edgeViewOf(Edge edge) {
        return getRealizer(edge);
    }

    /** Sets the state of every node and edge realizer. */
    public void setAllStates(byte state) {
        // Covers every item that has a realizer here.
        for (Iterator it = nodeRealizers.values().iterator(); it.hasNext();) {
            ((NodeRealizer) it.next()).setState(state);
        }
        for (Iterator it = edgeRealizers.values().iterator(); it.hasNext();) {
            ((EdgeRealizer) it.next()).setState(state);
        }
    }

    private UndoManager undoManager;

    /** The undo manager that the realizer backups and the structure edits go to; without one they are not kept. */
    void setUndoManager(UndoManager undoManager) {
        this.undoManager = undoManager;
        // The manager must not be null: watch is called on it at once.
        undoManager.watch(this);
    }

    /** Backs up the realizers of the nodes, as one edit: undo brings them back as they are now. */
    public void applyNodes(NodeCursor nodes) {
        // Without an undo manager the cursor is left unread and nothing is recorded.
        if (undoManager == null) {
            return;
        }
        app.graph.CellList edits = new app.graph.CellList();
        // Uses up the caller's cursor; it is at its end afterwards.
        for (; nodes.ok(); nodes.next()) {
            NodeRealizer realizer = getRealizer(nodes.node());
            // The copy holds the state from before the change, beside the live realizer the change
            // will alter.
            edits.add(new NodeSwapEdit(realizer.createCopy(), realizer, true));
        }
        undoManager.add(new GroupCommand(edits));
    }

    /** Backs up the realizers of the edges, as one edit: undo brings them back as they are now. */
    public void applyEdges(app.graph.EdgeCursor edges) {
        if (undoManager == null) {
            return;
        }
        app.graph.CellList edits = new app.graph.CellList();
        for (; edges.ok(); edges.next()) {
            EdgeRealizer realizer = getRealizer(edges.edge());
            // The copy holds the state from before the change, beside the live realizer the change
            // will alter.
            edits.add(new SwapCommand(realizer.createCopy(), realizer, true));
        }
        undoManager.add(new GroupCommand(edits));
    }

    public void beginEdit() {
        beginUpdate();
    }

    public void endEdit() {
        endUpdate();
    }

    public void commit() {
        updateViews();
    }

    public NodeCursor selectionCursor() {
        return selectedNodes();
    }

    public void unselect(NodeCursor nodes) {
        for (; nodes.ok(); nodes.next()) {
            setSelected(nodes.node(), false);
        }
    }

    /** The top left corner of the node's box. */
    public app.geom.Point2D2 getLocation(Element2 node) {
        return new app.geom.Point2D2(getRealizer(node).getX(), getRealizer(node).getY());
    }

    /** Whether the node can be changed through this graph: it is one of its nodes. */
    public boolean isEditable(Element2 node) {
        return node.getGraph() == this;
    }

    /** Backs up the realizers of the nodes before a change. */
    public void markNodes(NodeCursor nodes) {
        applyNodes(nodes);
    }

    public void apply(NodeCursor nodes) {
        markNodes(nodes);
    }

    /** Backs up the realizers of the edges before a change. */
    public void apply(app.graph.EdgeCursor edges) {
        applyEdges(edges);
    }

    /** Moves the nodes here from the other graph; their realizers, and their edges' realizers, come along. */
    public void moveNodes(NodeList moved, app.graph.Graph from) {
        // The base graph moves the nodes first; the realizers then move from the other graph's
        // maps into this one's.
        super.moveNodes(moved, from);
        if (from instanceof GraphContext) {
            GraphContext other = (GraphContext) from;
            for (NodeCursor nc = moved.nodes(); nc.ok(); nc.next()) {
                setRealizer(nc.node(), (NodeRealizer) other.nodeRealizers.remove(nc.node()));
                // Only out-edges are walked: each edge is the out-edge of exactly one node, so
                // none is moved twice.
                for (app.graph.EdgeCursor ec = nc.node().outEdges(); ec.ok(); ec.next()) {
                    setRealizer(ec.edge(), (EdgeRealizer) other.edgeRealizers.remove(ec.edge()));
                }
            }
        }
    }

    public EdgeRealizer getEdgeLabels(Edge edge) {
        return getRealizer(edge);
    }

    public NodeRealizer getNodeLabels(Element2 node) {
        return getRealizer(node);
    }

    /** Paints the view into the graphics given to its setGraphics. */
    public void render(GraphView view) {
        // Paints with the graphics from getRenderGraphics at the canvas component's current size.
        view.paintCanvas(view.getRenderGraphics(), view.getCanvasComponent().getWidth(), view.getCanvasComponent().getHeight());
    }

    /** The first edge of the graph, or null. */
    public Edge firstEdge() {
        app.graph.EdgeCursor ec = edges();
        return ec.ok() ? ec.edge() : null;
    }

    /** The box that holds the painted graph. */
    public java.awt.Rectangle viewBounds() {
        return getBoundingBox();
    }

    public NodeCursor nodeCursor() {
        return nodes();
    }

    public NodeRealizer getEdge(Element2 node) {
        return getRealizer(node);
    }

    public EdgeRealizer getItem(Edge edge) {
        return getRealizer(edge);
    }

    public EdgeRealizer itemOf(Edge edge) {
        return getRealizer(edge);
    }

    public EdgeRealizer labelsOf(Edge edge) {
        return getRealizer(edge);
    }

    /** A cursor over the bends of all edges. */
    public LabelCursor bendCursor() {
        // Bends follow edge order, and within an edge their own order.
        app.graph.CellList bends = new app.graph.CellList();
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
            fireSelectionEvent(edge);
        }
    }

    /** The selected edges. */
    public app.graph.EdgeCursor selectedEdges() {
        EdgeList selected = new EdgeList();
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

    public void setLabelSelected(Bend bend, boolean selected) {
        bend.setSelected(selected);
    }

    public boolean isLabelSelected(Bend bend) {
        return bend.isSelected();
    }

    public void setEditorSelected(NodePort port, boolean selected) {
        port.setSelected(selected);
    }

    public boolean isEditorSelected(NodePort port) {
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
            NodeRealizer realizer = getRealizer(nc.node());
            setSelected(nc.node(), false);
            for (int i = 0; i < realizer.labelCount(); i++) {
                realizer.getLabel(i).setSelected(false);
            }
            for (Iterator it = realizer.ports(); it.hasNext();) {
                ((NodePort) it.next()).setSelected(false);
            }
        }
        for (app.graph.EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            EdgeRealizer realizer = getRealizer(ec.edge());
            setEdgeSelected(ec.edge(), false);
            for (int i = 0; i < realizer.labelCount(); i++) {
                realizer.getLabel(i).setSelected(false);
            }
            for (int i = 0; i < realizer.bendCount(); i++) {
                realizer.getBend(i).setSelected(false);
            }
        }
    }

    private EditSession layoutGraph;

    /** A new empty view graph. */
    public app.graph.Graph createGraph() {
        // getLayoutGraph casts the result to EditSession, so an override must return one.
        return new EditSession();
    }

    /** The second view graph kept for this graph, made on first use; results drawn from this graph go there. */
    public LayoutGraph getLayoutGraph() {
        if (layoutGraph == null) {
            // The cast holds only while createGraph returns an EditSession. The graph is made once
            // and kept.
            layoutGraph = (EditSession) createGraph();
        }
        return layoutGraph;
    }

    public LayoutGraph model() {
        return getLayoutGraph();
    }

    /** Whether no node, edge or label is selected. */
    public boolean isSelectionEmpty() {
        // Bends and node ports do not count here.
        return !selectedNodes().ok() && !selectedEdges().ok() && !nodeIterator().ok();
    }

    /** A cursor over the selected labels: node labels, then edge labels. */
    public app.graph.Cursor nodeIterator() {
        app.graph.CellList labels = new app.graph.CellList();
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            for (int i = 0; i < getRealizer(nc.node()).labelCount(); i++) {
                if (getRealizer(nc.node()).getLabel(i).isSelected()) {
                    labels.add(getRealizer(nc.node()).getLabel(i));
                }
            }
        }
        for (app.graph.EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            for (int i = 0; i < getRealizer(ec.edge()).labelCount(); i++) {
                if (getRealizer(ec.edge()).getLabel(i).isSelected()) {
                    labels.add(getRealizer(ec.edge()).getLabel(i));
                }
            }
        }
        return labels.cursor();
    }

    public boolean isEdgeSelected(Edge edge) {
        return isSelected(edge);
    }

    public boolean isElementSelected(Element2 node) {
        return isSelected(node);
    }

    /** The selected nodes. */
    public java.util.Collection selectedElements() {
        return new NodeList(selectedNodes());
    }

    public void add(NodeCursor nodes) {
        applyNodes(nodes);
    }

    public void add(app.graph.EdgeCursor edges) {
        applyEdges(edges);
    }

    public NodeRealizer routeOf(Element2 node) {
        return getRealizer(node);
    }

    public EdgeRealizer itemsOf(Edge edge) {
        return getRealizer(edge);
    }

    public void begin() {
        beginUpdate();
    }

    public void end() {
        endUpdate();
    }

    public EdgeRealizer getEdgeRealizer(Edge edge) {
        return getRealizer(edge);
    }

    public EdgeRealizer getEdgeItem(Edge edge) {
        return getRealizer(edge);
    }

    public boolean isNodeSelected(Element2 node) {
        return isSelected(node);
    }

    public void setNodeSelected(Element2 node, boolean selected) {
        setSelected(node, selected);
    }


    public boolean isBendSelected(Bend bend) {
        return isLabelSelected(bend);
    }

    public void setBendSelected(Bend bend, boolean selected) {
        setLabelSelected(bend, selected);
    }

    public boolean isHookSelected(Figure label) {
        return isNodeSelected(label);
    }

    public void setHookSelected(Figure label, boolean selected) {
        setNodeSelected(label, selected);
    }

    public boolean isHandleSelected(NodePort port) {
        return isEditorSelected(port);
    }

    public void setHandleSelected(NodePort port, boolean selected) {
        setEditorSelected(port, selected);
    }
}
