/*
 * Declares sixteen callbacks in eight Parsing/Parsed pairs, one pair for each level of a GraphML
 * document from the document down to endpoints. Each callback receives a ParseEvent with the
 * ParseContext and the element being read, and each may throw ParseException. Implementers that
 * need only some steps can extend ParseEventAdapter instead.
 */
package app.data.reader;

/** Hears the steps of reading a GraphML document. */
public interface ParseEventListener {
    /**
     * Listeners are registered with a ParseEventSource through addListener.
     */
    void onDocumentParsing(ParseEvent event) throws ParseException;

    void onDocumentParsed(ParseEvent event) throws ParseException;

    void onGraphMLParsing(ParseEvent event) throws ParseException;

    void onGraphMLParsed(ParseEvent event) throws ParseException;

    void onGraphParsing(ParseEvent event) throws ParseException;

    void onGraphParsed(ParseEvent event) throws ParseException;

    void onNodeParsing(ParseEvent event) throws ParseException;

    void onNodeParsed(ParseEvent event) throws ParseException;

    void onEdgeParsing(ParseEvent event) throws ParseException;

    void onEdgeParsed(ParseEvent event) throws ParseException;

    void onPortParsing(ParseEvent event) throws ParseException;

    void onPortParsed(ParseEvent event) throws ParseException;

    void onHyperEdgeParsing(ParseEvent event) throws ParseException;

    void onHyperEdgeParsed(ParseEvent event) throws ParseException;

    void onEndpointParsing(ParseEvent event) throws ParseException;

    void onEndpointParsed(ParseEvent event) throws ParseException;
}
