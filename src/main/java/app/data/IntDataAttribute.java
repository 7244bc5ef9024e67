package app.data;

import app.data.writer.DataAttribute;
import app.data.writer.WriteContext;

/**
 * Representation of a IntDataAttr.
 */
public class IntDataAttribute extends DataAttribute {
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
