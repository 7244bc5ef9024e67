/*
 * Element source that parses from an input stream: handle hands the stored stream, target graph
 * and parse context to the GraphML parser's parseStream; this class does not close the stream.
 */
package app.data;

import app.graph.Graph;
import app.data.reader.ParseException;
import graph.io.graphml.input.GraphMLParser;
import app.data.reader.ParseContext;

import java.io.InputStream;

/**
 * An element source that reads from an input stream.
 */
class StreamSource implements ElementHandler {

  private final InputStream stream;
  private final DataFormat outer;

  StreamSource(DataFormat outerClass, InputStream stream) throws ParseException {
    this.outer = outerClass;
    this.stream = stream;
  }

  public void handle( Graph graph, GraphMLParser parser, ParseContext context ) throws ParseException {
    parser.parseStream(stream, graph, context);
  }

}
