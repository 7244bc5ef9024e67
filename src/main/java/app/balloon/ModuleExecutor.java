/*
 * Starts a module's layout run with the graph and component held since construction, then calls
 * fitContent on that component when it is a GraphView.
 */
package app.balloon;

import java.awt.Component;

import app.table.GraphContext;
import app.table.GraphView;

/** Runs modules on a view graph with its current options. */
public class ModuleExecutor {
    private final GraphContext graph;
    private final Component view;

    public ModuleExecutor(GraphContext graph, Component view) {
        this.graph = graph;
        this.view = view;
    }

    public void execute(ModuleNode module) {
        module.getModule().start(graph, view);
        // Any other component, and a null view, gets no call after the run.
        if (view instanceof GraphView) {
            ((GraphView) view).fitContent();
        }
    }
}
