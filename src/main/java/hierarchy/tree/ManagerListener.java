package hierarchy.tree;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;

/**
 * Turns the changes of a hierarchy into changes of its tree model: nodes are added, removed and
 * moved in the model's caches, the group nodes they affect are marked for a refresh, and the
 * model's listeners hear that the tree changed.
 */
class ManagerListener implements RouterListener {
    private final HierarchyTreeModel model;

    /** The second argument is not used. */
    ManagerListener(HierarchyTreeModel model, Object unused) {
        this.model = model;
    }

    public void handleEvent(RouterEvent event) {
        switch (event.getType()) {
            case 0:
                added((Element2) event.getPayload());
                break;
            case 1:
                removed((Element2) event.getPayload());
                break;
            case 3:
                // Each moved node is removed and inserted again, so the caches pick up its new
                // parent. Both the old and the new parent are marked.
                for (NodeCursor nc = ((NodeList) event.getPayload()).nodes(); nc.ok(); nc.next()) {
                    removed(nc.node());
                    added(nc.node());
                }
                break;
            case 4:
                // A change of kind only tells the listeners, with no cache changes.
                break;
            case 11:
                // Only flushes the marked nodes. The listeners are not told.
                model.flushDirty();
                return;
            default:
                return;
        }
        TreeModelEvent change = new TreeModelEvent(model, new Object[] {model.getRoot()});
        // The whole tree is reported as changed from the root. A copy of the listeners is
        // iterated, so they may unregister meanwhile.
        for (Iterator it = new ArrayList(model.listeners).iterator(); it.hasNext();) {
            ((TreeModelListener) it.next()).treeStructureChanged(change);
        }
    }

    private void added(Element2 node) {
        HierarchyTreeModel.insertNode(model, node);
        Element2 parent = model.manager.getParentNode(node);
        if (parent != null) {
            model.markDirty(parent);
        }
    }

    private void removed(Element2 node) {
        // The old parent is read from the cache before the node is removed from it. A parent that
        // has left its graph is not marked.
        Object parent = model.parentCache.get(node);
        HierarchyTreeModel.removeNode(model, node);
        if (parent instanceof Element2 && ((Element2) parent).getGraph() != null) {
            model.markDirty((Element2) parent);
        }
    }
}
