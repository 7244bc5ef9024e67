/*
 * Data-acceptor factory that returns the acceptor given at construction for every parse context.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;
import app.graph.DataAcceptor;

/**
 * Trivial dataAcceptor factory.
 */
class FixedAcceptorFactory implements DataAcceptorFactory {
  private final DataAcceptor dataAcceptor;

  FixedAcceptorFactory(DataSupport aData, DataAcceptor aAcceptor) {
    this.owner = aData;
    this.dataAcceptor = aAcceptor;
  }

  /**
   * The context is ignored. A null acceptor makes ConditionalHandler skip registering its handler.
   */
  public DataAcceptor getDataAcceptor(GraphMLParseContext context) {
    return (dataAcceptor);
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
