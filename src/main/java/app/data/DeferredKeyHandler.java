/*
 * Postpones processing of one key definition element until graph parsing begins, then unregisters
 * itself so the definition is handled once.
 */
package app.data;

import app.data.reader.KeyDefinitionHandler;
import app.data.reader.ParseContext;
import app.data.reader.ParseEvent;
import app.data.reader.ParseEventAdapter;
import app.data.reader.ParseException;

import org.w3c.dom.Element;

/**
 * Handler for forward referenced key definitions.
 */
class DeferredKeyHandler extends ParseEventAdapter {
  DeferredKeyHandler(KeyDefinitionHandler aKeyHandler, ParseContext aContext, Element aReference) throws ParseException {
    this.handler = aKeyHandler;
    this.context = aContext;
    this.keyDefinition = aReference;
  }

  /**
   * Handling runs before removal. If handleKeyDefinition throws, this listener stays registered
   * and tries again at the next graph-parsing event.
   */
  public void onGraphParsing(ParseEvent event) throws ParseException {
    handler.handleKeyDefinition(context, keyDefinition);
    context.getEventSource().removeListener(this);
  }

  private final KeyDefinitionHandler handler;
  private final ParseContext context;
  private final Element keyDefinition;
}
