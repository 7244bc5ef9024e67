package app.table;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.AbstractAction;
import app.geom.Point2D2;
import app.layout.tree.Child;
import app.table.tree.LeafLookup;
import app.layout.tree.GroupNode;
import app.layout.tree.Leaf;
import app.table.tree.ChildLookup;

/**
 * Action that looks up a figure of the graph shown in an editor and hands it to that editor.
 */
public class EditLabelAction extends AbstractAction {

    /**
     * Editor bound to this action; may be null.
     */
    private final GraphView editor;
    
    private static final long KEY_SEED = Fingerprint.intern(-306107485493402305L, 2139066563428901813L, null).nextHash(38401594597019L);

	/**
     * Create an instance not bound to a specific editor.
     */
    public EditLabelAction() {
        this(null);
    }

    /**
     * Create an instance bound to the specified editor. <code>editor</code> may
     * be null.
     *
     * @param editor
     */
    public EditLabelAction(GraphView editor) {
        // AbstractAction takes ToolController.SELECT as the action's name; Example.named later
        // replaces it through putValue.
        super(ToolController.SELECT);

        this.editor = editor;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // When no editor can be resolved for the event, the action does nothing.
        GraphView handle = findEditor(e);

        if (handle != null) {
            editLabel(handle);
        }
    }

    /**
     * Performs the action in the given editor if its target figure is visible.
     */
    public void editLabel(GraphView handle) {
        Figure figure = findTarget(handle);

        // Nothing happens unless a target is found and its rect overlaps the editor's visible
        // rectangle; partial overlap is enough.
        if (figure != null && isVisibleIn(handle, figure)) {
            // Read at each edit, so a listener stored later with putValue applies from the next
            // edit on.
            PropertyChangeListener listener = getChangeListener();

            // The WeakUpdateListener is always installed; a listener stored under
            // PROPERTY_CHANGE_LISTENER is chained after it.
            WeakUpdateListener updateListener = new WeakUpdateListener(this, handle.getContext(), figure);
            if (listener != null) {
                // A new chain is made for every edit, so nothing from an earlier edit is reused.
                ListenerChain chain = new ListenerChain();
                chain.add(updateListener);
                chain.add(listener);
                listener = chain;
            }
            else {
                listener = updateListener;
            }

            // Single-line mode is also read at each edit, like the listener.
            startEditing(handle, figure, listener, isSingleLineMode());
        }        
    }

    /**
     * Retrieves the property change listener associated with this action.
     */
    protected PropertyChangeListener getChangeListener() {
    	
    	long key = KEY_SEED ^ 0x1937cd5d1bd4L;
    	
        // A missing value or one that is not a PropertyChangeListener yields null.
        Object value = getValue("PROPERTY_CHANGE_LISTENER");

        return (value instanceof PropertyChangeListener) ? (PropertyChangeListener) value : null;
    }

    /**
     * Indicates whether single-line mode is used; defaults to true.
     */
    protected boolean isSingleLineMode() {
        long key = KEY_SEED ^ 0x2f7533fcada5L;

        Object value = getValue("SINGLE_LINE_MODE");
        // A missing or non-Boolean SINGLE_LINE_MODE value counts as true.
        return (value instanceof Boolean) ? ((Boolean) value).booleanValue() : true;
    }

    /**
     * Hands the figure to the editor at the anchor of its current label.
     */
    protected void startEditing(GraphView handle, Figure figure, PropertyChangeListener listener, boolean rev) {
        // Uses the anchor of the label at the figure's current index as the start point.
        Point2D2 anchor = figure.labelAt(figure.index()).anchor();
        
        // For a plain Figure index() is 0, so the edit starts at the top-left corner of the first
        // line's box.
        handle.begin(figure, anchor.x, anchor.y, listener, rev, false);
    }

    /**
     * Finds the editor to be used for this action.
     *
     * @see GraphView
     */
    protected GraphView findEditor(ActionEvent e) {
        return ToolController.resolve(e, this.editor);
    }

    /**
     * Retrieves the target figure from the given handle.
     */
    protected Figure findTarget(GraphView handle) {
        return findLabel(handle.getContext());
    }

    /**
     * Finds the figure to work on in the given graph context based on the selection.
     */
    Figure findLabel(GraphContext context) {
        Figure figure = null;
        // Order of search: the first item of nodeIterator, then the first selected node's labels,
        // then the first selected edge's labels.
        if (!context.isSelectionEmpty()) {
            app.graph.Cursor selected = context.nodeIterator();
            if (selected.valid()) {
                // An item that is not a Figure throws ClassCastException here rather than being
                // skipped.
                figure = (Figure) selected.current();
            }
            else {
                app.graph.NodeCursor nodes = context.selectedNodes();
                if (nodes.valid()) {
                    app.graph.Element2 node = nodes.node();
                    NodeRealizer bounds = ToolController.boundsOf(context, node);
                    if (bounds instanceof GroupNode) {
                        // A group node may yield an existing matching label or a newly created
                        // one; only when it yields null is the first plain label used.
                        figure = findGroupLabel((GroupNode) bounds);
                    }
                    if (figure == null) {
                        if (bounds.size() > 0) {
                            // Reached when the node is not a group or its group search gave null.
                            figure = bounds.first();
                        } else {
                            // With no labels in bounds the choice is left to getNodeTarget, which
                            // subclasses may override.
                            figure = getNodeTarget(bounds);
                        }
                    }
                } else {
                    app.graph.EdgeCursor edges = context.selectedEdges();
                    if (edges.valid()) {
                        // Only the first selected edge counts, and only when no item and no node
                        // is selected.
                        app.graph.Edge edge = edges.edge();
                        EdgeRealizer labels = context.itemOf(edge);
                        if (labels.size() > 0) {
                            figure = labels.first();
                        }
                        else {
                            // Reached only for an edge without labels, so a subclass can supply a
                            // label here.
                            figure = getEdgeTarget(labels);
                        }
                    }
                }
            }
        }

        // fall back to the first group node that yields a label
        if (figure == null) {
            // Fallback scans all nodes in order and stops at the first group node that returns a
            // label; this may create a label on that node.
            app.graph.NodeCursor cursor = context.nodes();
            // The fallback also runs when the selection is empty, so an empty selection can still
            // create a label.
            for ( ; cursor.valid(); cursor.next()) {
                app.graph.Element2 node = cursor.node();
                NodeRealizer bounds = ToolController.boundsOf(context, node);
                if (bounds instanceof GroupNode) {
                    figure = findGroupLabel((GroupNode) bounds);
                    if (figure != null) {
                        return figure;
                    }
                }
            }
        }

        // Null when neither the selection nor any group node gives a label; callers check for it.
        return figure;
    }

    /**
     * Returns the target edge label from the given edge label list.
     */
    protected EdgeLabel getEdgeTarget(EdgeRealizer labels) {
        return labels.first();
    }

    /**
     * Retrieves the target node label from the given bounds.
     */
    protected NodeLabel getNodeTarget(NodeRealizer bounds) {
        return bounds.first();
    }

    /**
     * Creates a new node label in the group node and attaches it to the given child.
     */
    protected NodeLabel createLabelForChild(GroupNode group, Child child) {
        NodeLabel label = group.createNodeLabel();
        group.register(label);
        group.attach(label, child, true, 0.0);
        return label;
    }

    /**
     * Creates a new node label in the group node and attaches it to the given leaf.
     */
    protected NodeLabel createLabelForLeaf(GroupNode group, Leaf leaf) {
        // Both create methods make, register and attach the label the same way; only the member
        // type differs.
        NodeLabel label = group.createNodeLabel();
        group.register(label);
        group.attach(label, leaf, true, 0.0);
        return label;
    }

    /**
     * Returns an existing label of the group node that matches one of its leaves or children,
     * or creates one for the first leaf or child.
     */
    NodeLabel findGroupLabel(GroupNode group) {
        // Returns the first existing label whose marker matches a member, else creates a label for
        // the first leaf, else for the first child; null when the group has no members.
        Collection leaves = group.getMembers().getLeaves();
        Collection children = group.getMembers().getChildren();
        // A group with no leaves and no children gives null at once, even if it already has
        // labels.
        if ((leaves.size() + children.size()) > 0) {
            int i;
            for (i = 0; i < group.size(); i++) {
                NodeLabel label = group.get(i);
                // A label whose node is an EdgeMarker is matched against the leaves, one with a
                // NodeMarker against the children; other labels never match.
                boolean isLeaf = label.getModel() instanceof LeafLookup;
                // LeafLookup is tested first, so a model of both kinds is matched only against the
                // leaves.
                if (isLeaf) {
                    if (leaves.contains(LeafLookup.of(label))) {
                        return label;
                    }
                }
                else if (label.getModel() instanceof ChildLookup &&
                          children.contains(ChildLookup.of(label))) {
                    return label;
                }
            }

            // Leaves take precedence over children when a new label has to be created.
            i = leaves.size();
            if (i > 0) {
                // Which leaf comes first depends on the iteration order of the collection that
                // getLeaves returns.
                return createLabelForLeaf(group, (Leaf) leaves.iterator().next());
            }
            else if (children.size() > 0) {
                return createLabelForChild(group, (Child) children.iterator().next());
            }
        }

        return null;
    }
    
    /**
     * Sets the text of a figure.
     */
    protected  void setNodeText(Figure figure, String text) {
        figure.setText(text);
    }
    
    /**
     * Checks whether the given Figure is visible within the specified GraphView view.
     */
    private static boolean isVisibleIn(GraphView handle, Figure figure) {
        // The int visible rectangle is turned into a Rect2D so both can be tested with the same
        // intersects.
        Rectangle visibleRect = handle.getVisibleRect();

        return app.geom.Rect2D.intersects(figure.getRect(), new app.geom.Rect2D(
            visibleRect.x, visibleRect.y, visibleRect.width, visibleRect.height));
    }
}
