package app.data.reader;

import org.w3c.dom.Element;

/** Sets up the reading of the data of a GraphML key. */
public interface KeyDefinitionHandler {
    /**
     * Receives the whole key element; checked failures must be thrown as ParseException.
     */
    void handleKeyDefinition(ParseContext context, Element keyDefinition) throws ParseException;
}
