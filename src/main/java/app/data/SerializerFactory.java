package app.data;

import graph.io.graphml.input.Deserializer;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * A factory that creates deserializers.
 *
 */
interface SerializerFactory {
  /**
   * Creates a deserializer.
   * @param context the current parse context
   * @return a deserializer
   */
  public Deserializer createSerializer(GraphMLParseContext context);
}
