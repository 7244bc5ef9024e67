package app.data;

import app.graph.DataMap;
import graph.io.graphml.input.GraphMLParseContext;
import graph.util.Maps;

import java.util.WeakHashMap;

/**
 * The {@link DataAcceptorFactory} implementation that provides a new
 * data map backed by a {@link java.util.WeakHashMap}.
 */
class WeakMapAcceptorFactory implements DataAcceptorFactory {
  private final DataFormat outer;

  WeakMapAcceptorFactory(DataFormat outerClass) {
    this.outer = outerClass;
  }

  /**
   * Each call returns a new map, so no two callers share storage; weak keys let entries for
   * unreferenced objects be collected.
   */
  public DataMap getDataAcceptor(GraphMLParseContext context) {
    return Maps.createDataMap(new WeakHashMap());
  }
}
