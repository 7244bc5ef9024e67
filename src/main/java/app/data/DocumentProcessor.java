package app.data;

import app.data.reader.ParseException;
import graph.io.graphml.input.DocumentHandler;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * A {@link DocumentHandler} that delegates to the data format's
 * <code>readDocument</code> method.
 *
 */
class DocumentProcessor implements DocumentHandler {
  private final DataFormat outer;

  DocumentProcessor(DataFormat outerClass) throws ParseException {
    this.outer = outerClass;
  }

  /**
   * The whole document is handed to the outer format's readDocument; parse errors from it
   * propagate unchanged.
   */
  public void processDocument(GraphMLParseContext ctx) throws ParseException {
    outer.readDocument(ctx);
  }
}
