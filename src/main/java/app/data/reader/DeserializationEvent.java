package app.data.reader;

import org.w3c.dom.Node;

/** A value to decode: the XML node of a data or default element; the callback sets the result. */
public class DeserializationEvent {
    private final ParseContext context;
    private final Node xmlNode;
    /**
     * Null until set; each setResult call replaces the value before it.
     */
    private Object result;

    public DeserializationEvent(ParseContext context, Node xmlNode) {
        this.context = context;
        this.xmlNode = xmlNode;
    }

    public ParseContext getContext() {
        return context;
    }

    public Node getXmlNode() {
        return xmlNode;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
