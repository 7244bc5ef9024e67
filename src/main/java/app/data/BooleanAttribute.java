package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.WriteContext;

/**
 * The handler type that handles boolean types
 *
 *
 */
public class BooleanAttribute extends OutputHandler {

  /**
   * Creates a BooleanAttribute with the given name
   * that is allowed in the given scope
   */
  public BooleanAttribute(String name, ElementScope scope) {
    super(name, scope, ValueType.BOOLEAN);
  }

  /**
   * Parses a Boolean value.
   */
  protected Object parseValue(WriteContext context, Object data) {
    // The conversion goes through the attribute type set up by the superclass, which the
    // constructor fixes to BOOLEAN.
    return getAttrType().getBool(data);
  }

  /**
   * Writes out a Boolean value as text.
   */
  protected void writeValue(WriteContext context, Object data) {
    // data must be non-null, since its toString form is written directly.
    context.getWriter().writeText(data.toString());
  }

}
