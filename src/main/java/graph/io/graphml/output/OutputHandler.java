package graph.io.graphml.output;

import app.data.ElementScope;
import app.data.ValueType;
import app.graph.DataProvider;

/**
 * Writes one GraphML key: its definition, with a default, and a data element for each item, with
 * the value that the data provider gives. The two names of the value hook are one operation;
 * a subclass overrides one of them.
 */
public abstract class OutputHandler {
    private final String name;
    private final ElementScope scope;
    private final ValueType type;
    private String uri;
    private DataProvider dataProvider;
    private Object defaultValue;
    private boolean defaultExists;
    private boolean writeDefault = true;

    public OutputHandler(String name, ElementScope scope, ValueType type) {
        this.name = name;
        this.scope = scope;
        this.type = type;
    }

    /** The value to write for the item. */
    protected Object parseValue(WriteContext context, Object item) {
        // Only convertValue reads the data provider, and it never calls parseValue, so overriding
        // either one changes the value that writeData uses.
        return convertValue(context, item);
    }

    protected Object convertValue(WriteContext context, Object item) {
        // A data provider must be set first; with none set this throws NullPointerException.
        return getDataProvider().get(item);
    }

    protected abstract void writeValue(WriteContext context, Object value) throws SerializationException;

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    /**
     * This returns the same provider as getDataProvider and getAccessor.
     */
    public DataProvider getAttrType() {
        return dataProvider;
    }

    public DataProvider getAccessor() {
        return dataProvider;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setDefaultValue(Object value) {
        this.defaultValue = value;
    }

    public void setDefaultExists(boolean defaultExists) {
        this.defaultExists = defaultExists;
    }

    public void setWriteDefault(boolean writeDefault) {
        this.writeDefault = writeDefault;
    }

    /** Writes the key element under the given id. */
    void writeKey(WriteContext context, String id) throws SerializationException {
        XmlWriter writer = context.getWriter();
        writer.startElement("key");
        writer.attribute("id", id);
        writer.attribute("for", scope.getLabel().toLowerCase());
        writer.attribute("attr.name", name);
        // COMPLEX keys get no attr.type attribute.
        if (type != ValueType.COMPLEX) {
            writer.attribute("attr.type", type.getLabel().toLowerCase());
        }
        if (uri != null) {
            writer.attribute("attr.uri", uri);
        }
        // defaultExists starts false, so no default is written until it is set. A null default is
        // still passed to writeValue.
        if (defaultExists && writeDefault) {
            writer.startElement("default");
            writeValue(context, defaultValue);
            writer.endElement();
        }
        writer.endElement();
    }

    /** Writes the data element of the item; an item without a value gets none. */
    void writeData(WriteContext context, String id, Object item) throws SerializationException {
        Object value = parseValue(context, item);
        // A null value writes no data element, so null can never appear as an item's value.
        if (value == null) {
            return;
        }
        XmlWriter writer = context.getWriter();
        writer.startElement("data");
        writer.attribute("key", id);
        writeValue(context, value);
        writer.endElement();
    }
}
