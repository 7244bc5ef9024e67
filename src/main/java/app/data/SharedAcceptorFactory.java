package app.data;

import app.graph.DataMap;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * An implementation of {@link DataAcceptorFactory} that returns
 * the same instance for all registrations.
 *
 */
class SharedAcceptorFactory implements DataAcceptorFactory {
  private final DataMap dataAcceptor;
  private final DataFormat outer;

  SharedAcceptorFactory(DataFormat outerClass, DataMap dataAcceptor) {
    this.outer = outerClass;
    this.dataAcceptor = dataAcceptor;
  }

  /**
   * The context is ignored; every registration gets this one map, so all of them store into it.
   */
  public DataMap getDataAcceptor(GraphMLParseContext context) {
    return dataAcceptor;
  }
}
