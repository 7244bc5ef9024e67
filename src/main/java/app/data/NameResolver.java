package app.data;

import app.data.reader.ParseContext;
import graph.io.graphml.output.WriteContext;

/**
 * Resolves names in a reading or writing context.
 */
public interface NameResolver {
  /**
   * Resolves a name for a {@link ParseContext}.
   */
  String resolveInputName(String name, ParseContext context);
  /**
   * Resolves a name for a {@link WriteContext}.
   */
  String resolveOutputName(String name, WriteContext context);
}
