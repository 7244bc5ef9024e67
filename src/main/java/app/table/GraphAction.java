package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.graph.Element2;
import hierarchy.tree.EdgeRouter;

/**
 * An action on the graph of a view: the view the action event comes from, else the view it was
 * made for; the hierarchy manager of that graph; and hooks run around the change of each node.
 */
public abstract class GraphAction extends AbstractAction {
    private final GraphView view;

    protected GraphAction(String name, GraphView view) {
        super(name);
        this.view = view;
    }

    /** The view of the event's source, else the action's own view, or null. */
    protected GraphView getView(ActionEvent event) {
        // May be null when neither the event's source nor this action has a view.
        return ToolController.findView(event, view);
    }

    /** The hierarchy manager of the graph, or null. */
    protected EdgeRouter getGroupModel(GraphContext graph) {
        // Null when the graph has no hierarchy manager, so callers must check.
        return graph.getEdgeRouter();
    }

    /** Whether the selection from before the action is put back afterwards. */
    protected boolean isRestoreSelection() {
        // True by default; subclasses return false to keep the selection the action leaves.
        return true;
    }

    /** Runs before the node is changed. */
    protected void preConvert(Element2 node, GraphContext graph) {
    }

    /** Runs after the node is changed. */
    protected void postConvert(Element2 node, GraphContext graph) {
    }
}
