package app.data;

import app.data.reader.ParseData;
import app.data.reader.ParseException;
import app.data.reader.ParseNode;
import app.graph.Graph;

/**
 * Handler for element nodes of a graphml document.
 * 
 */
interface ElementHandler {
  /**
   * Process the node and the document.
   */
  public void handle(Graph graph, ParseData data, ParseNode node)
          throws ParseException;

}
