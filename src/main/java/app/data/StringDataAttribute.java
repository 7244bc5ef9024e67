/*
 * Output handler for string data that keeps its default-exists flag tied to whether a non-null
 * default value is set.
 */
package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.WriteContext;

/**
 * A string attribute whose default flag follows whether a value is set.
 */
public class StringDataAttribute extends OutputHandler {
  public StringDataAttribute(String aQname, ElementScope aScope) {
    super(aQname, aScope, ValueType.STRING);
    setDefaultValue(null);
    setDefaultExists(false);
  }

  /**
   * Setting null clears the flag and any other value sets it.
   */
  public void setDefaultValue(Object value) {
    super.setDefaultValue(value);
    if (value != null) {
      setDefaultExists(true);
    } else {
      setDefaultExists(false);
    }
  }

  /**
   * A null value writes nothing. Any other value must be a String, or the cast throws
   * ClassCastException.
   */
  protected void writeValue(WriteContext target, Object value) {
    if (value != null) {
      target.getWriter().writeString((String)value);
    }
  }
}
