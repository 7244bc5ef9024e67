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
   * Reads the value through the accessor as an int and widens it to Long, to match the LONG value
   * type given to the super constructor.
   */
  protected Object convertValue(WriteContext target, Object value) {
    return new Long(getAccessor().getInt(value));
  }

  /**
   * Writes the decimal text of the value as a literal, e.g. 42 as 42.
   */
  protected void writeValue(WriteContext target, Object value) {
    target.getWriter().writeLiteral(value.toString());
  }
}
