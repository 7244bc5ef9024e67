/*
 * Element source for a DOM document already held in memory: handle passes the stored document, the
 * target graph and the parse context straight to the GraphML parser's parseDocument, and parse
 * failures surface as ParseException.
 */
package app.data;

import app.graph.Graph;
import app.data.reader.ParseException;
import graph.io.graphml.input.GraphMLParser;
import app.data.reader.ParseContext;

import org.w3c.dom.Document;

/**
 * An element source that reads from an in-memory dom.
 */
class DocumentSource implements ElementHandler {

  private final Document document;
  private final DataFormat outer;

  DocumentSource(DataFormat outerClass, Document document) throws ParseException {
    this.outer = outerClass;
    this.document = document;
  }

  public void handle( Graph graph, GraphMLParser parser, ParseContext context ) throws ParseException {
    parser.parseDocument(document, graph, context );
  }

}
