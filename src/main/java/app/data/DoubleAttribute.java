package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.WriteContext;

/**
 * The handler type that handles double types
 *
 *
 */
public class DoubleAttribute extends OutputHandler {

  /**
   * Creates a DoubleAttribute with the given name
   * that is allowed in the given scope
   */
  public DoubleAttribute(String name, ElementScope scope) {
    super(name, scope, ValueType.DOUBLE);
  }

  /**
   * Parses a double value.
   */
  protected Object parseValue(WriteContext context, Object data) {
    // Converts through the attribute type's getDouble and boxes the result, so callers always
    // receive a Double.
    return new Double(getAttrType().getDouble(data));
  }

  /**
   * Writes out a double value as text.
   */
  protected void writeValue(WriteContext context, Object data) {
    // data must be non-null; its toString form is written as-is.
    context.getWriter().writeText(data.toString());
  }

}
