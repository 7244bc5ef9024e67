package graph.io.graphml.input;

import app.data.reader.ParseException;

/** Works on the query of a GraphML key. */
public interface DocumentHandler {
    void processDocument(GraphMLParseContext query) throws ParseException;
}
