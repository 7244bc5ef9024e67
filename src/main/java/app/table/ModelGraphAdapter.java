package app.table;

/**
 * An edge selection tool whose graph access and node and edge mapping all go to one GraphMapper
 * built from the view, the layout model and the result session.
 */
abstract class ModelGraphAdapter extends GraphSelection {
  final GraphMapper adapter;
  
  ModelGraphAdapter(final EditSession view,
                           final app.layout.LayoutGraph model,
                           final EditSession result) {
    super(TYPE_EDGE);
    this.adapter = new GraphMapper(view, model, result);
    // The same mapper instance is also placed in the inherited mapper field.
    mapper = adapter;
  }

  public EditSession getGraph() {
    return adapter.graph;
  }
  
  public EditSession getSecondaryGraph() {
    return adapter.secondaryGraph;
  }

  public app.graph.Element2 mapNode(app.graph.Element2 source) {
    return adapter.mapNode(source);
  }

  public app.graph.Element2 mapNodeBack(app.graph.Element2 target) {
    return adapter.mapNodeBack(target);
  }

  public app.graph.Edge mapEdge(app.graph.Edge source) {
    return adapter.mapEdge(source);
  }

  public app.graph.Edge mapEdgeBack(app.graph.Edge target) {
    return adapter.mapEdgeBack(target);
  }

  void attach(final EditSession g) {
    // The mapper is reset after the superclass attach, so it starts fresh for each newly attached
    // graph.
    super.attach(g);
    adapter.reset();
  }
}
