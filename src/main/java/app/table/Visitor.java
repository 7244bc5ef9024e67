package app.table;

/**
 * Adds a Layer callback to what Overlay declares.
 */
public interface Visitor extends Painter {
  /**
   * Callback method that is invoked with a Layer.
   * @param layer the Layer to visit.
   */
  public void visit(Layer layer);
}
