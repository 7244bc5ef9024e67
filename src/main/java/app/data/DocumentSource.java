package app.data;

import app.graph.Graph;
import graph.io.graphml.input.DeserializationException;
import graph.io.graphml.input.GraphMLParser;
import graph.io.graphml.input.ReadContext;

import org.w3c.dom.Document;

/**
 * An element source that reads from an in-memory dom.
 */
class DocumentSource implements ElementCallback {

  private final Document document;
  private final DataFormat outer;

  DocumentSource(DataFormat outerClass, Document document) throws DeserializationException {
    this.outer = outerClass;
    this.document = document;
  }

  public void handle( Graph graph, GraphMLParser parser, ReadContext context ) throws DeserializationException {
    parser.parseDocument(document, graph, context );
  }

}
