package app.data;

import app.data.reader.InputHandler;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * A factory that creates deserializers.
 *
 */
interface InputHandlerFactory {
  /**
   * Creates a deserializer.
   * @param context the current parse context
   * @return a deserializer
   */
  public InputHandler createInputHandler(GraphMLParseContext context);
}
