package app.data;

import app.data.writer.DataElement;

/**
 * Predicate for DataElement based decisions.
 */
interface ElementPredicate {
  /**
   * Tests a written DataElement, whereas ElementFilter tests a HandlerQuery while reading.
   */
  public boolean matches(DataElement element);
}
