package graph.io.graphml.output;

import app.graph.Graph;

/** The state of one write: the graph and the XML writer. */
public class WriteContext {
    private final Graph graph;
    private final XmlWriter writer;

    /**
     * Both are fixed for the whole write. Handlers reach the writer only through getWriter.
     */
    public WriteContext(Graph graph, XmlWriter writer) {
        this.graph = graph;
        this.writer = writer;
    }

    public Graph getGraph() {
        return graph;
    }

    public XmlWriter getWriter() {
        return writer;
    }
}
