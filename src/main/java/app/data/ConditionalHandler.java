package app.data;

import graph.io.graphml.input.GraphMLParseContext;
import app.data.reader.InputHandler;
import app.data.reader.InputHandlerProvider;
import app.data.reader.ParseException;
import app.graph.DataAcceptor;

/**
 * Handler that checks each query against a predicate and, on a match, adds an
 * input handler created by the given factories.
 */
class ConditionalHandler implements InputHandlerProvider {
  /**
   * If set, queries that are already handled by other handlers will be
   * ignored.
   */
  private final boolean discardHandled;
  private final ElementFilter queryPredicate;
  private final InputHandlerFactory inputHandlerFactory;
  private final DataAcceptorFactory dataAcceptorFactory;
  private final boolean fallThrough;
  private final ValueHolder mapperFuture;

  ConditionalHandler(DataSupport aData, boolean aDiscardHandled,
          ElementFilter aTest, InputHandlerFactory
          aInputHandlerFactory, DataAcceptorFactory aDataAcceptorFactory,
          boolean aFallThrough, ValueHolder aMapperFuture)
          throws ParseException {
    this.owner = aData;
    this.discardHandled = aDiscardHandled;
    this.queryPredicate = aTest;
    this.inputHandlerFactory = aInputHandlerFactory;
    this.dataAcceptorFactory = aDataAcceptorFactory;
    this.fallThrough = aFallThrough;
    this.mapperFuture = aMapperFuture;
  }

  /**
   * Adds at most one handler per query. Nothing is added if discardHandled is set and the query is
   * already handled, if the predicate fails, or if the acceptor factory returns null.
   */
  public void queryInputHandler(GraphMLParseContext context) throws ParseException {
    if (!discardHandled || !context.isHandled()) {
      if (queryPredicate.matches(context)) {
        InputHandler h = inputHandlerFactory.createInputHandler(context);
        DataSupport.configureInputHandler(context, h, true);
        DataAcceptor acceptor = dataAcceptorFactory.getDataAcceptor(context);
        if (acceptor != null) {
          h.setDataAcceptor(acceptor);
          // The handled state is read before the handler is added, so the fallThrough branch can
          // restore the state from before this handler.
          boolean mark = context.isHandled();
          context.addInputHandler(h);
          // keep the previous handled state so that later handlers still get the query
          if (fallThrough) {
            context.setHandled(mark);
          }
          // One listener is added per added handler. It hands this acceptor to mapperFuture only
          // when the document has been parsed, not at match time.
          context.getContext().getEventSource().addListener(new MapperHandler(this, acceptor));
        }
      }
    }
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;

  /**
   * Access method for the mapperFuture field.
   */
  static ValueHolder getMapperFuture(ConditionalHandler anInstance) {
    return (anInstance.mapperFuture);
  }
}
