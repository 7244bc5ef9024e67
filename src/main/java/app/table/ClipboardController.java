package app.table;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;

/**
 * The clipboard of an edit session: copies of nodes, with the edges among them, kept in a graph
 * of their own, and the paste action. Its listeners hear "selectionEmpty" when the session's
 * selection becomes empty or stops being empty.
 */
public class ClipboardController {
    private final EditSession session;
    private final GraphContext clipboard;
    private final Action pasteAction;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private boolean selectionEmpty;

    public ClipboardController(EditSession session, GraphContext clipboard, Action pasteAction) {
        this.session = session;
        this.clipboard = clipboard;
        this.pasteAction = pasteAction;
        // Seeded before the listener is added, so the first event compares against the real
        // starting state.
        selectionEmpty = isSelectionEmpty();
        session.addSelectionListener(new Graph2DSelectionListener() {
            public void onGraph2DSelectionEvent(GraphItemEvent event) {
                boolean old = selectionEmpty;
                selectionEmpty = isSelectionEmpty();
                // PropertyChangeSupport drops events whose old and new values are equal, so
                // listeners hear only actual flips.
                support.firePropertyChange("selectionEmpty", old, selectionEmpty);
            }
        });
    }

    public boolean isSelectionEmpty() {
        // Only nodes count: a selection of edges alone is empty here.
        return !session.selectedNodes().ok();
    }

    /**
     * Copying is blocked exactly when no node is selected.
     */
    public boolean isCopyBlocked() {
        return isSelectionEmpty();
    }

    public void addSelectionListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void addListener(PropertyChangeListener listener) {
        addSelectionListener(listener);
    }

    public EditSession getSession() {
        return session;
    }

    public EditSession activeSession() {
        return getSession();
    }

    /** Replaces the clipboard's content by copies of the nodes and of the edges among them. */
    public void copy(GraphContext graph, NodeCursor nodes) {
        // The old content goes first, so afterwards the clipboard holds only this copy.
        for (NodeCursor nc = new NodeList(clipboard.nodes()).nodes(); nc.ok(); nc.next()) {
            clipboard.removeNode(nc.node());
        }
        copyNodes(graph, nodes, clipboard);
        // pasted where it was copied from, unless a copy action names another place
        if (pasteAction != null) {
            pasteAction.putValue("PASTE_LOCATION", null);
        }
    }

    /** Copies the nodes, with the edges among them and their realizers, into the target; the copies, in order. */
    static NodeList copyNodes(GraphContext graph, NodeCursor nodes, GraphContext target) {
        Map copies = new HashMap();
        NodeList copied = new NodeList();
        // The caller's cursor is advanced to its end.
        for (; nodes.ok(); nodes.next()) {
            // A node listed twice is copied twice, but only its last copy gets the edges.
            copies.put(nodes.node(), target.createNode(graph.getRealizer(nodes.node()).createCopy()));
            copied.add(copies.get(nodes.node()));
        }
        // Scans every edge of the source graph, so the cost follows the graph's size, not the
        // selection's.
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            // Edges with an end outside the copied nodes are left out.
            if (copies.containsKey(edge.source()) && copies.containsKey(edge.target())) {
                Edge copy = target.createEdge((Element2) copies.get(edge.source()), (Element2) copies.get(edge.target()));
                target.setRealizer(copy, graph.getRealizer(edge).createCopy());
            }
        }
        return copied;
    }

    public void copyTo(GraphContext graph, NodeCursor nodes) {
        copy(graph, nodes);
    }

    /** The action that pastes the clipboard's content. */
    public Action getAction() {
        return pasteAction;
    }

    /** The place to paste at, for copied content whose top left corner was at the point. */
    public Object pasteLocation(double x, double y) {
        return new Point2D2(x, y);
    }

    // the view the paste action is bound to; a ViewChangeHandler moves it to the current view
    private boolean attached;
    private ViewBase lastView;

    static boolean isAttached(ClipboardController controller) {
        return controller.attached;
    }

    static ViewBase getLastView(ClipboardController controller) {
        return controller.lastView;
    }

    static void setLastView(ClipboardController controller, ViewBase view) {
        controller.lastView = view;
    }

    /** Binds the paste action in the view's action map; the controller counts as attached from then on. */
    public void register(ViewBase view) {
        if (view instanceof javax.swing.JComponent) {
            ((javax.swing.JComponent) view).getActionMap().put("PASTE", pasteAction);
        }
        // Set even when the view is no JComponent and nothing was bound.
        attached = true;
    }

    public void unregister(ViewBase view) {
        if (view instanceof javax.swing.JComponent) {
            ((javax.swing.JComponent) view).getActionMap().remove("PASTE");
        }
    }
}
