package app.table;

/**
 * Adds a PrintPage callback to what Painter declares.
 */
public interface Visitor extends Painter {
  /**
   * Callback method that is invoked with a PrintPage.
   * @param layer the PrintPage to visit.
   */
  public void visit(PrintPage layer);
}
