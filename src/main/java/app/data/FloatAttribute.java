package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.WriteContext;

/**
 * The handler type that handles float types
 *
 */
public class FloatAttribute extends OutputHandler {

  /**
   * Creates a FloatAttribute with the given name
   * that is allowed in the given scope
   */
  public FloatAttribute(String name, ElementScope scope) {
    super(name, scope, ValueType.FLOAT);
  }

  /**
   * Parses a float value.
   */
  protected Object parseValue(WriteContext context, Object data) {
    // getDouble is used even for FLOAT; the Float constructor narrows the double, so a value like
    // 0.1 is stored as 0.1f.
    return new Float(getAttrType().getDouble(data));
  }

  /**
   * Writes out a float value as text.
   */
  protected void writeValue(WriteContext context, Object data) {
    // data must be non-null; its toString form is written as-is.
    context.getWriter().writeText(data.toString());
  }

}
