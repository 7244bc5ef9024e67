package app.data;

import app.graph.Graph;
import graph.io.graphml.input.DeserializationException;
import graph.io.graphml.input.GraphMLParser;
import graph.io.graphml.input.ReadContext;

import java.io.InputStream;

/**
 * An element source that reads from an input stream.
 */
class StreamSource implements ElementCallback {

  private final InputStream stream;
  private final DataFormat outer;

  StreamSource(DataFormat outerClass, InputStream stream) throws DeserializationException {
    this.outer = outerClass;
    this.stream = stream;
  }

  public void handle( Graph graph, GraphMLParser parser, ReadContext context ) throws DeserializationException {
    parser.parseStream(stream, graph, context);
  }

}
