/*
 * Registers an input handler for a simple value type whenever a queried key definition matches a
 * fixed name, and routes the parsed values to one shared data acceptor.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;
import app.data.reader.InputHandler;
import app.data.reader.InputHandlerProvider;
import app.data.reader.ParseException;
import app.graph.DataAcceptor;

/**
 * Handler for named nodes that contain simple values.
 */
class NamedValueHandler implements InputHandlerProvider {
  private final String name;
  private final ValueType valueType;
  private final DataAcceptor dataAcceptor;

  NamedValueHandler(DataSupport aData, String aName, ValueType aValueType, DataAcceptor aAcceptor) throws ParseException {
    this.owner = aData;
    this.name = aName;
    this.valueType = aValueType;
    this.dataAcceptor = aAcceptor;
  }

  /**
   * Each matching query gets its own new handler. The context's handled flag is neither checked
   * nor restored here, unlike in ConditionalHandler.
   */
  public void queryInputHandler(GraphMLParseContext context) throws ParseException {
    if (DataSupport.matchesName(context.getKeyDefinition(), name)) {
      InputHandler handler = DataSupport.createInputHandler(valueType);
      handler.setDataAcceptor(dataAcceptor);
      DataSupport.configureInputHandler(context, handler, true);
      context.addInputHandler(handler);
    }
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
