/*
 * Implements every ParseEventListener step with an empty body that throws nothing, so a subclass
 * overrides only the steps it needs and inherits no-ops for the rest.
 */
package app.data.reader;

/** A listener that ignores every step; subclasses override the steps they need. */
public class ParseEventAdapter implements ParseEventListener {
    /**
     * The document and GraphML steps bracket the whole read. Because the bodies are empty, a
     * subclass can override either half of a pair without the other.
     */
    public void onDocumentParsing(ParseEvent event) throws ParseException {
    }

    public void onDocumentParsed(ParseEvent event) throws ParseException {
    }

    public void onGraphMLParsing(ParseEvent event) throws ParseException {
    }

    public void onGraphMLParsed(ParseEvent event) throws ParseException {
    }

    /**
     * Graph, node, edge, port, hyperedge and endpoint steps each come as a Parsing/Parsed pair,
     * and both halves do nothing here.
     */
    public void onGraphParsing(ParseEvent event) throws ParseException {
    }

    public void onGraphParsed(ParseEvent event) throws ParseException {
    }

    public void onNodeParsing(ParseEvent event) throws ParseException {
    }

    public void onNodeParsed(ParseEvent event) throws ParseException {
    }

    public void onEdgeParsing(ParseEvent event) throws ParseException {
    }

    public void onEdgeParsed(ParseEvent event) throws ParseException {
    }

    public void onPortParsing(ParseEvent event) throws ParseException {
    }

    public void onPortParsed(ParseEvent event) throws ParseException {
    }

    public void onHyperEdgeParsing(ParseEvent event) throws ParseException {
    }

    public void onHyperEdgeParsed(ParseEvent event) throws ParseException {
    }

    public void onEndpointParsing(ParseEvent event) throws ParseException {
    }

    public void onEndpointParsed(ParseEvent event) throws ParseException {
    }
}
