package app.data;

import graph.io.graphml.input.GraphMLParser;
import app.data.reader.ParseException;
import app.data.reader.ParseContext;
import app.graph.Graph;

/**
 * Handler for element nodes of a graphml document.
 * 
 */
interface ElementHandler {
  /**
   * Process the node and the document.
   */
  public void handle(Graph graph, GraphMLParser data, ParseContext node)
          throws ParseException;

}
