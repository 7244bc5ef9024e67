package app.table;

import java.awt.event.ActionEvent;

import app.graph.Element2;
import hierarchy.tree.EdgeRouter;

/** A {@link GraphAction} on an editor view and its edit session. */
public abstract class ViewAction extends GraphAction {
    protected ViewAction(String name, EditorView view) {
        super(name, view);
    }

    /** The editor view of the event's source, else the action's own view, or null. */
    protected EditorView getView(ActionEvent event) {
        GraphView view = super.getView(event);
        // Any other kind of view counts as none: null.
        return view instanceof EditorView ? (EditorView) view : null;
    }

    protected EdgeRouter getRouter(EditSession session) {
        // Same lookup as getGroupModel.
        return getGroupModel(session);
    }

    protected boolean keepsSelection() {
        return isRestoreSelection();
    }

    protected void prepareNode(Element2 node, EditSession session) {
        // Both node hooks go to GraphAction's conversion hooks unchanged.
        preConvert(node, session);
    }

    protected void finishNode(Element2 node, EditSession session) {
        postConvert(node, session);
    }
}
