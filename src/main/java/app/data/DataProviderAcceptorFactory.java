package app.data;

import app.graph.DataMap;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * A dataAcceptor factory that uses a key to retrieve the
 * DataMap that is to be used for storage.
 *
 */
class DataProviderAcceptorFactory implements DataAcceptorFactory {
  private final Object dataProviderKey;
  private final DataFormat outer;

  DataProviderAcceptorFactory(DataFormat outerClass, Object dataProviderKey) {
    this.outer = outerClass;
    this.dataProviderKey = dataProviderKey;
  }

  /**
   * The map is looked up on the graph currently being parsed, so each graph supplies its own
   * DataMap under the same key.
   */
  public DataMap getDataAcceptor(GraphMLParseContext context) {
    return context.getParseState().getGraph().getDataProvider(dataProviderKey);
  }
}
