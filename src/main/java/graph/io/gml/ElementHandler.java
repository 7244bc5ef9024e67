package graph.io.gml;

/**
 * Receives the elements and attributes of a document.
 */
public interface ElementHandler {
  /**
   * Begins processing the element with the specified tag name.
   */
  public void beginElement(String tag);

  /**
   * Finishes processing the element with the specified tag name.
   */
  public void endElement(String tag);

  /**
   * Called for each attribute.
   */
  public void setAttribute(String key, String value);

  /**
   * Called for each numeric attribute.
   */
  public void setNumericAttribute(String key, Number value);
}
