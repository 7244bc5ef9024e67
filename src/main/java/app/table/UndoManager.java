package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.GraphChangeEvent;
import app.graph.GraphChangeListener;
import app.graph.NodeList;
import app.graph.CellList;
import app.graph.Undoable;
import hierarchy.tree.EdgeRouter;

/**
 * Keeps the done edits in order: undo takes back the last done edit, redo repeats the last undone
 * one. A new edit drops the undone edits. From the events of the graphs it watches it records the
 * structure edits made in an update bracket, with the group and folder changes the bracket made,
 * as one edit, with the structure edits it made in the inner graphs of folders; undo and redo
 * repaint the views of those graphs.
 */
class UndoManager implements GraphChangeListener {
    /**
     * Done edits come first, then undone ones; done is the split index.
     */
    private final List edits = new ArrayList();

    // edits before this index are done, the others undone
    private int done;

    private RedoAction redoAction;

    private final List graphs = new ArrayList();

    // the edits of the open update bracket, or null outside one
    private CellList bracket;

    // the hierarchy as the open bracket found it: each node's state and parent
    private EdgeRouter router;
    private final List modes = new ArrayList();
    private final Map parents = new LinkedHashMap();

    // the inner graphs of the folders that the open bracket found, heard while it is open, and the edits made in them
    private final List inners = new ArrayList();
    private CellList innerEdits;

    // while an edit is undone or redone, the changes it makes are not recorded
    private boolean replaying;

    /** Records the structure edits of the graph from now on and repaints its views on undo and redo. */
    void watch(GraphContext graph) {
        graphs.add(graph);
        graph.addGraphListener(this);
    }

    /** Records an edit that has just been made; inside an update bracket it becomes part of the bracket's edit. */
    void add(Undoable edit) {
        if (bracket != null) {
            bracket.add(edit);
            return;
        }
        // A new edit drops every undone edit. Example: 5 edits with done 3 lose indexes 3 and 4;
        // the new edit becomes index 3 and done becomes 4.
        edits.subList(done, edits.size()).clear();
        edits.add(edit);
        done++;
        refreshState(this);
    }

    /** Drops every edit, done and undone. */
    void clear() {
        edits.clear();
        done = 0;
        refreshState(this);
    }

    void undo() {
        // Set so the graph events fired by the undo are not recorded as new edits; finally clears
        // it even if undo throws.
        replaying = true;
        try {
            // With nothing done, undo only refreshes and repaints.
            if (done > 0) {
                ((Undoable) edits.get(--done)).undo();
            }
        } finally {
            replaying = false;
        }
        refreshState(this);
        updateViews();
    }

    void redo() {
        replaying = true;
        try {
            if (done < edits.size()) {
                ((Undoable) edits.get(done++)).redo();
            }
        } finally {
            replaying = false;
        }
        updateViews();
    }

    private void updateViews() {
        for (int i = 0; i < graphs.size(); i++) {
            ((GraphContext) graphs.get(i)).updateViews();
        }
    }

    public void onGraphEvent(GraphChangeEvent event) {
        app.graph.Graph graph = event.getGraph();
        // && binds tighter than ||: while replaying every event is dropped; from an inner graph
        // only types from PRE_EVENT up are dropped.
        if (replaying || inners.contains(graph) && event.getType() >= GraphChangeEvent.PRE_EVENT) {
            return;
        }
        Object data = event.getData();
        switch (event.getType()) {
            case GraphChangeEvent.PRE_EVENT:
                open(graph);
                break;
            case GraphChangeEvent.POST_EVENT:
                close();
                break;
            case GraphChangeEvent.NODE_CREATION:
            case GraphChangeEvent.NODE_REINSERTION:
                record(graph, new NodeEdit(graph, (Element2) data));
                break;
            case GraphChangeEvent.EDGE_CREATION:
            case GraphChangeEvent.EDGE_REINSERTION:
                record(graph, new NodeCommand(graph, (Edge) data));
                break;
            case GraphChangeEvent.POST_NODE_REMOVAL:
                record(graph, new ItemCommand(graph, (Element2) data));
                break;
            case GraphChangeEvent.POST_EDGE_REMOVAL:
                record(graph, new EdgeRemoveEdit(graph, (Edge) data));
                break;
            case GraphChangeEvent.PRE_EDGE_CHANGE:
                record(graph, new EdgeEndpointsEdit(graph, (Edge) data));
                break;
            // Other event types are not recorded.
            default:
                break;
        }
    }

    /** Changes outside an update bracket are not recorded. */
    private void record(app.graph.Graph graph, Undoable edit) {
        // Inner-graph edits go to their own list, so close can put them first. Outside a bracket
        // inners is empty and bracket is null, so nothing is kept.
        if (inners.contains(graph)) {
            innerEdits.add(edit);
        } else if (bracket != null) {
            bracket.add(edit);
        }
    }

    /** Opens the bracket's edit and notes the state and parent of every node of the hierarchy, parents first. */
    private void open(app.graph.Graph graph) {
        // Both lists are made before any inner graph is heard, so record never meets a null
        // innerEdits.
        bracket = new CellList();
        innerEdits = new CellList();
        // With no router, no states, parents or inner graphs are noted; only the structure edits
        // are kept.
        router = EdgeRouter.getRouter(graph);
        modes.clear();
        parents.clear();
        List nodes = new ArrayList();
        if (router != null) {
            // The nodes under null are the top level.
            nodes.addAll(new NodeList(router.childCursor(null)));
        }
        // size() is read on every pass, so children appended below are visited too; parents come
        // before their children.
        for (int i = 0; i < nodes.size(); i++) {
            Element2 node = (Element2) nodes.get(i);
            nodes.addAll(new NodeList(router.childCursor(node)));
            // The command captures the node's state now; close compares it with a fresh one.
            modes.add(new ModeCommand(node, router));
            parents.put(node, router.getParentNode(node));
            if (router.isFolderNode(node)) {
                // Each folder's inner graph is heard until close, so edits made in it join this
                // bracket.
                inners.add(router.getInnerGraph(node));
                router.getInnerGraph(node).addGraphListener(this);
            }
        }
    }

    /**
     * Closes the bracket: its edit holds the edits in inner graphs, the state changes, then the
     * parent changes, then the structure edits, so that undo puts removed nodes back before they
     * regain parents and states, and a folder has its inner graph again before its nodes come back.
     */
    private void close() {
        // Every inner graph stops being heard before the list is cleared.
        for (int i = 0; i < inners.size(); i++) {
            ((app.graph.Graph) inners.get(i)).removeListener(this);
        }
        inners.clear();
        CellList changes = new CellList();
        changes.addAll(innerEdits);
        for (Iterator it = modes.iterator(); it.hasNext();) {
            ModeCommand mode = (ModeCommand) it.next();
            // Only states that differ from the noted one become edits; the noted command holds the
            // old state.
            if (new ModeCommand(mode.node, router).state != mode.state) {
                changes.add(mode);
            }
        }
        for (Iterator it = parents.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Element2 node = (Element2) entry.getKey();
            // An ignored node counts as having no parent.
            Element2 parent = router.isIgnored(node) ? null : router.getParentNode(node);
            // Reference comparison: a node whose parent is the same object adds no edit.
            if (parent != entry.getValue()) {
                changes.add(new ParentCommand(node, (Element2) entry.getValue(), parent, router));
            }
        }
        changes.addAll(bracket);
        // Cleared before add, so add appends to the edit list rather than to the closed bracket.
        bracket = null;
        // A bracket that changed nothing adds no edit and so keeps the undone edits.
        if (!changes.isEmpty()) {
            add(new GroupCommand(changes));
        }
    }

    /** The action that redoes the last undone edit; enabled while there is one. */
    Action getRedoAction() {
        if (redoAction == null) {
            redoAction = new RedoAction(this);
            // Gives a new action the right enabled state from the start.
            refreshState(this);
        }
        return redoAction;
    }

    /** Enables the redo action while there is an undone edit. */
    static void refreshState(UndoManager manager) {
        if (manager.redoAction != null) {
            // Example: 4 edits with done 2 enables it; done 4 disables it.
            manager.redoAction.setEnabled(manager.done < manager.edits.size());
        }
    }
}
