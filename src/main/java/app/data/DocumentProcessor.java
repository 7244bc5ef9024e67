package app.data;

import graph.io.graphml.input.DeserializationException;
import graph.io.graphml.input.DocumentHandler;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * A {@link DocumentHandler} that delegates to the data format's
 * <code>readDocument</code> method.
 *
 */
class DocumentProcessor implements DocumentHandler {
  private final DataFormat outer;

  DocumentProcessor(DataFormat outerClass) throws DeserializationException {
    this.outer = outerClass;
  }

  public void processDocument(GraphMLParseContext ctx) throws DeserializationException {
    outer.readDocument(ctx);
  }
}
