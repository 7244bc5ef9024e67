package app.data;

import app.data.reader.ParseEvent;
import app.data.reader.ParseEventAdapter;
import app.graph.DataAcceptor;

/**
 * Listener that hands the data acceptor to the mapper future of its handler
 * once the event fires.
 */
class MapperHandler extends ParseEventAdapter {
  private final ConditionalHandler handler;
  private final DataAcceptor mapper;

  MapperHandler(ConditionalHandler aHandler, DataAcceptor aMapper) {
    this.handler = aHandler;
    this.mapper = aMapper;
  }

  /**
   * Only the document-parsed event is acted on. The acceptor reaches the handler's mapperFuture
   * after the whole document has been read.
   */
  public void onDocumentParsed(ParseEvent event) {
    ConditionalHandler.getMapperFuture(handler).setValue(mapper);
  }
}
