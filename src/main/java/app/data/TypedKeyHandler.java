/*
 * Adds an input handler for a simple value type whenever a queried key definition passes the given
 * filter, and sends the parsed values to one fixed data acceptor.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;
import app.data.reader.InputHandler;
import app.data.reader.InputHandlerProvider;
import app.data.reader.ParseException;
import app.graph.DataAcceptor;

/**
 * Handler for typed key definitions.
 */
class TypedKeyHandler implements InputHandlerProvider {
  private final ElementFilter keyDefinitionPredicate;
  private final ValueType valueType;
  private final DataAcceptor dataAcceptor;

  TypedKeyHandler(DataSupport aData, ElementFilter aPredicate,
    ValueType aValueType, DataAcceptor aAcceptor)
    throws ParseException {
    this.owner = aData;
    this.keyDefinitionPredicate = aPredicate;
    this.valueType = aValueType;
    this.dataAcceptor = aAcceptor;
  }

  /**
   * Every matching query adds a handler of its own. The context's handled state is not consulted,
   * so this runs even if another provider already marked the context as handled.
   */
  public void queryInputHandler(GraphMLParseContext context) throws ParseException {
    if (keyDefinitionPredicate.matches(context)) {
      InputHandler handler = DataSupport
        .createInputHandler(valueType);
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
