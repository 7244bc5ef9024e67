package app.data.reader;

import graph.io.graphml.input.GraphMLParseContext;

/** Adds input handlers to the query of each GraphML key that it takes. */
public interface InputHandlerProvider {
    /**
     * A provider that does not take the key leaves the query as it is.
     */
    void queryInputHandler(GraphMLParseContext query) throws ParseException;
}
