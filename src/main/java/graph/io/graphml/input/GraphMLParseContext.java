package graph.io.graphml.input;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import app.data.reader.InputHandler;
import app.data.reader.ParseContext;

/** The query for one GraphML key: which input handlers read its data. */
public class GraphMLParseContext {
    private final Element key;
    private final ParseContext context;
    private final List inputHandlers = new ArrayList();
    /**
     * addInputHandler also sets this. setHandled(false) afterwards leaves the added handlers in
     * the list.
     */
    private boolean handled;

    public GraphMLParseContext(Element key, ParseContext context) {
        this.key = key;
        this.context = context;
    }

    /** The key element. */
    public Element getKey() {
        return key;
    }

    /**
     * Returns the same element as getKey.
     */
    public Element getKeyDefinition() {
        return key;
    }

    public ParseContext getContext() {
        return context;
    }

    /**
     * Returns the same context as getContext.
     */
    public ParseContext getParseState() {
        return context;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /** Adds a handler for the key's data; the key counts as handled from then on. */
    public void addInputHandler(InputHandler handler) {
        inputHandlers.add(handler);
        handled = true;
    }

    /**
     * The list itself is returned, not a copy; the parser keeps it as the key's handlers.
     */
    public List getInputHandlers() {
        return inputHandlers;
    }
}
