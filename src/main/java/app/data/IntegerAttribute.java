package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.WriteContext;

/**
 * The handler type that handles integer types
 *
 */
public class IntegerAttribute extends OutputHandler {

  /**
   * Creates a IntegerAttribute with the given name
   * that is allowed in the given scope
   */
  public IntegerAttribute(String name, ElementScope scope) {
    super(name, scope, ValueType.INT);
  }

  /**
   * Parses an integer value.
   */
  protected Object parseValue(WriteContext context, Object data) {
    // Converts through the attribute type's getInt and boxes the result, so callers always receive
    // an Integer.
    return new Integer(getAttrType().getInt(data));
  }

  /**
   * Writes out an integer value as text.
   */
  protected void writeValue(WriteContext context, Object data) {
    // data must be non-null; its toString form is written as-is.
    context.getWriter().writeText(data.toString());
  }

}
