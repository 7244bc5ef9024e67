package app.table;

/** The edit session of a view graph. */
class Session {
  private final GraphContext graph;

  Session(GraphContext graph) {
    this.graph = graph;
  }

  static GraphContext getGraph(Session session) {
    return session.graph;
  }
}
