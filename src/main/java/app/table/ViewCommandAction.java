/*
 * Runs an ActionDelegate's changes against the GraphContext of a graph view. actionPerformed
 * resolves the view for the event and hands it to applyTo. applyTo brackets delegate.apply between
 * beginUpdate and endUpdate, then refreshes the view and the context. The protected methods
 * forward layout, format, item and list operations straight to the same delegate, so subclasses
 * can reach its steps individually.
 */
package app.table;

import app.graph.EdgeList;
import app.graph.NodeList;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * An action which applies a set of changes to the graph context of a view.
 *
 *
 * @see GraphContext
 * @see GraphView
 * @see app.graph.EdgeList
 */
public class ViewCommandAction extends AbstractAction {

    private GraphView view;
    /**
     * Built with this action as its argument; it holds the actual change logic.
     */
    private ActionDelegate delegate;

    public ViewCommandAction(GraphView view) {
        this.view = view;
        this.delegate = new ActionDelegate(this);
    }

    /**
     * Applies this action to the view found for the event.
     */
    public void actionPerformed(ActionEvent e) {
        GraphView view = this.findView(e);
        // No view means no change and no refresh.
        if (view == null) {
            return;
        }
        this.applyTo(view);

        view.getContext().refresh();
    }

    public void applyTo(GraphView view) {
        GraphContext context = view.getContext();
        context.beginUpdate();
        try {
            // endUpdate sits in finally so that each beginUpdate is closed even if apply throws.
            delegate.apply(context);
        } finally {
            context.endUpdate();
        }
        // Runs after endUpdate so the view redraws from the finished batch of changes.
        view.refreshView();
        context.refresh();
    }

    protected void restoreState(
        GraphContext context, NodeList layout,
            EdgeList format, Map resources, Map elementMap) {
        delegate.restoreState(context, layout, format,
            resources, elementMap);
    }

    protected NodeList getLayout(
        GraphContext context) {
        return delegate.getLayout(context);
    }

    protected EdgeList getFormat(GraphContext context) {
        return delegate.getFormat(context);
    }

    protected void applyLayout(
        GraphContext context, NodeList layout,
            EdgeList format, Map resources, Map elementMap) {
        delegate.applyLayout(context, layout, format,
            resources, elementMap);
    }

    protected void removeLayout(GraphContext context,
        NodeList layout, EdgeList format, Map elementMap,
            Map resources) {
        delegate.removeLayout(context, layout, format);
    }

    protected void insertItems(
        GraphContext context, List graphItems,
            List pieces, Map elementMap, Map resources) {
        delegate.insertItems(context, graphItems, pieces,
            elementMap, resources);
    }

    protected List getItems(
        GraphContext context) {
        return delegate.getItems(context);
    }

    protected List getSelectedItems(
        GraphContext context) {
        return delegate.getSelectedItems(context);
    }

    protected void removeListItems(
        GraphContext context, List listEdges, List listNodes,
            Map resources, Map elementMap) {
        delegate.removeListItems(listEdges, listNodes);
    }

    protected void addListItems(
        GraphContext context, List listEdges, List listNodes,
            Map resources, Map elementMap) {
        delegate.addListItems(context, listEdges, listNodes);
    }

    protected GraphView findView(ActionEvent e) {
        // Passes along the view given at construction with the event; ToolController makes the
        // choice between them.
        return ToolController.findView(e,
            this.view);
    }

}
