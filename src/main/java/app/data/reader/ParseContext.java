package app.data.reader;

import app.graph.Graph;

/** The state of one read: the graph that is filled and the source of the read's events. */
public class ParseContext {
    /**
     * Both fields are final, so one context serves the whole read.
     */
    private final Graph graph;
    private final ParseEventSource eventSource;

    public ParseContext(Graph graph, ParseEventSource eventSource) {
        this.graph = graph;
        this.eventSource = eventSource;
    }

    public Graph getGraph() {
        return graph;
    }

    /** The registry of the graph's data providers. */
    public Graph getDataProviders() {
        return graph;
    }

    public ParseEventSource getEventSource() {
        return eventSource;
    }
}
