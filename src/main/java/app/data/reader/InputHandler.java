package app.data.reader;

import org.w3c.dom.Node;

import app.graph.DataAcceptor;

/**
 * Reads the value of a data element of one GraphML key and stores it for its item in a data
 * acceptor. Each pair of hooks is one operation under two names; a subclass overrides one of each.
 */
public abstract class InputHandler {
    private DataAcceptor dataAcceptor;
    private Object defaultValue;
    private boolean defaultExists;

    public InputHandler() {
    }

    /** Turns the data element into a value. */
    protected Object readValue(ParseContext context, Node node) throws ParseException {
        // Calls parseValue, which calls back here, so a subclass that overrides neither recurses
        // until the stack overflows.
        return parseValue(context, node);
    }

    protected Object parseValue(ParseContext context, Node node) throws ParseException {
        return readValue(context, node);
    }

    /** Stores the value for the item. */
    protected void storeValue(ParseContext context, Object target, Object value) {
        // applyValue holds the body, so unlike the read pair, this pair cannot loop when neither
        // is overridden.
        applyValue(context, target, value);
    }

    protected void applyValue(ParseContext context, Object target, Object value) {
        // setDataAcceptor must be called first, because the acceptor is null until then.
        getDataAcceptor().set(target, value);
    }

    public DataAcceptor getDataAcceptor() {
        return dataAcceptor;
    }

    /**
     * The same acceptor as getDataAcceptor, under a second name.
     */
    public DataAcceptor getTarget() {
        return dataAcceptor;
    }

    public void setDataAcceptor(DataAcceptor dataAcceptor) {
        this.dataAcceptor = dataAcceptor;
    }

    /** Reads the data element and stores its value for the item; text that is no value fails. */
    public void handleData(ParseContext context, Object target, Node node) throws ParseException {
        storeValue(context, target, decode(context, node));
    }

    /** Reads the default element of the key, whose value items without data then get. */
    public void setDefault(ParseContext context, Node node) throws ParseException {
        // The value is decoded before the flag is set, so a failed read leaves the earlier default
        // and flag as they were.
        defaultValue = decode(context, node);
        defaultExists = true;
    }

    public boolean isDefaultExists() {
        return defaultExists;
    }

    /** Stores the default value for an item that has no data. */
    public void applyDefault(ParseContext context, Object target) {
        // Without a default this stores null; check isDefaultExists first.
        storeValue(context, target, defaultValue);
    }

    private Object decode(ParseContext context, Node node) throws ParseException {
        try {
            return readValue(context, node);
        } catch (IllegalArgumentException e) {
            throw new ParseException("Invalid value: " + node.getTextContent(), e);
        }
    }
}
