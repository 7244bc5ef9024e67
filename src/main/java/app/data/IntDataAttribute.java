package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.WriteContext;

/**
 * Representation of a IntDataAttr.
 */
public class IntDataAttribute extends OutputHandler {
  public IntDataAttribute(String aQname, ElementScope aScope) {
    super(aQname, aScope, ValueType.LONG);
  }

  /**
   * Reads the value through the accessor as a Long, to match the LONG value type given to the super
   * constructor: a number as the long it is, anything else through getInt, widened.
   */
  protected Object convertValue(WriteContext target, Object value) {
    Object data = getAccessor().get(value);
    if (data instanceof Number) {
      return new Long(((Number) data).longValue());
    }
    return new Long(getAccessor().getInt(value));
  }

  /**
   * Writes the decimal text of the value as a literal, e.g. 42 as 42.
   */
  protected void writeValue(WriteContext target, Object value) {
    target.getWriter().writeLiteral(value.toString());
  }
}
