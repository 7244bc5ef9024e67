package graph.io.graphml.output;

import java.util.ArrayList;
import java.util.List;

import app.data.ElementScope;
import app.graph.Graph;

/** Collects the output handlers, and the scopes they write, for one write of a graph. */
public class OutputQuery {
    private final Graph graph;
    /**
     * handlers and scopes are parallel lists: scopes.get(i) is the scope of handlers.get(i). Add
     * to both only through addOutputHandler.
     */
    final List handlers = new ArrayList();
    final List scopes = new ArrayList();

    public OutputQuery(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public void addOutputHandler(OutputHandler handler, ElementScope scope) {
        handlers.add(handler);
        scopes.add(scope);
    }
}
