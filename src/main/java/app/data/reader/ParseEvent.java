package app.data.reader;

import org.w3c.dom.Element;

/** A step of reading a GraphML document: the element that is read, or null for the document. */
public class ParseEvent {
    private final ParseContext context;
    private final Element element;

    public ParseEvent(ParseContext context, Element element) {
        this.context = context;
        this.element = element;
    }

    public ParseContext getContext() {
        return context;
    }

    /**
     * Null for the steps of the document itself, so check before use.
     */
    public Element getElement() {
        return element;
    }
}
