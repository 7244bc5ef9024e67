package app.data;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.data.input.NodeValues;
import app.data.reader.DeserializationCallback;
import app.data.reader.DeserializationEvent;
import app.data.reader.InputHandler;
import app.data.reader.InputHandlerProvider;
import app.data.reader.ParseContext;
import app.data.reader.ParseException;
import app.graph.DataAcceptor;
import app.graph.DataMap;
import app.graph.Graph;
import graph.io.graphml.input.GraphMLParseContext;
import graph.io.graphml.input.GraphMLParser;
import graph.io.graphml.output.GraphMLWriter;
import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.OutputQuery;
import graph.io.graphml.output.SerializationCallback;
import graph.io.graphml.output.SerializationEvent;
import graph.io.graphml.output.SerializationException;

/**
 * Reads and writes graphs as GraphML, with the values of the data maps bound to its keys. A key
 * definition is the GraphML key element. Use {@link DataHandlerRegistry}.
 */
public abstract class DataFormat {
    /**
     * Kept in registration order; read passes a copy to the parser.
     */
    private final List inputProviders = new ArrayList();
    private final List outputHandlers = new ArrayList();

    /**
     * Package-private; self() casts to DataHandlerRegistry, so the add and read methods throw
     * ClassCastException on any other subclass.
     */
    DataFormat() {
    }

    /** Whether the key's attr.name is the name. */
    public static boolean matchesName(Element key, String name) {
        // A missing attribute reads as an empty string under DOM, so a key without attr.name
        // matches no non-empty name.
        return name.equals(key.getAttribute(GraphMLConstants.ATTR_NAME_ATTR));
    }

    /** Whether the key is for the scope; a key for all, or the scope ALL, always matches. */
    public static boolean matchesScope(Element key, ElementScope scope) {
        String domain = key.getAttribute(GraphMLConstants.FOR_ATTR);
        // A key without a for attribute reads as empty and matches every scope. The label
        // comparison ignores case.
        return scope == ElementScope.ALL || domain.isEmpty() || "all".equals(domain) || scope.getLabel().equalsIgnoreCase(domain);
    }

    /** Whether the key's attr.type is the type; a key without one holds complex values. */
    public static boolean matchesType(Element key, ValueType type) {
        String attrType = key.getAttribute(GraphMLConstants.ATTR_TYPE_ATTR);
        // A typed key matches by label, ignoring case; COMPLEX matches only a key without
        // attr.type.
        return attrType.isEmpty() ? type == ValueType.COMPLEX : type.getLabel().equalsIgnoreCase(attrType);
    }

    public static boolean matchesValueType(Element key, ValueType type) {
        return matchesType(key, type);
    }

    /** A reader for values of the type. */
    public static InputHandler createInputHandler(ValueType type) {
        // Types compare by reference. COMPLEX and any unlisted type fall through to NodeConverter.
        if (type == ValueType.BOOLEAN) {
            return new BooleanValueSerializer();
        } else if (type == ValueType.DOUBLE) {
            return new DoubleValueSerializer();
        } else if (type == ValueType.FLOAT) {
            return new FloatConverter();
        } else if (type == ValueType.INT) {
            return new IntConverter();
        } else if (type == ValueType.LONG) {
            return new LongConverter();
        } else if (type == ValueType.STRING) {
            return new StringConverter();
        }
        return new NodeConverter();
    }

    public static InputHandler createDeserializer(ValueType type) {
        return createInputHandler(type);
    }

    /** Gives the handler the default value of the query's key, if the key has one and readDefault is set. */
    public static void configureInputHandler(GraphMLParseContext query, InputHandler handler, boolean readDefault) throws ParseException {
        // The "*" namespace finds default elements in any namespace; only the first is used.
        NodeList defaults = query.getKey().getElementsByTagNameNS("*", GraphMLConstants.DEFAULT_TAG);
        // With readDefault false the key's default is ignored even when present.
        if (readDefault && defaults.getLength() > 0) {
            handler.setDefault(query.getContext(), defaults.item(0));
        }
    }

    /** A writer for values of the type; complex values need a callback and get none. */
    public static OutputHandler createAttribute(String name, String uri, ElementScope scope, ValueType type) {
        OutputHandler handler;
        if (type == ValueType.BOOLEAN) {
            handler = new BooleanAttribute(name, scope);
        } else if (type == ValueType.DOUBLE) {
            handler = new DoubleAttribute(name, scope);
        } else if (type == ValueType.FLOAT) {
            handler = new FloatAttribute(name, scope);
        } else if (type == ValueType.INT) {
            handler = new IntegerAttribute(name, scope);
        } else if (type == ValueType.LONG) {
            handler = new IntDataAttribute(name, scope);
        } else if (type == ValueType.STRING) {
            handler = new StringDataAttribute(name, scope);
        } else {
            // COMPLEX lands here as well; complex values are written through addOutputHandler and
            // a callback.
            throw new IllegalArgumentException("No writer for " + type);
        }
        handler.setUri(uri);
        return handler;
    }

    /** Decodes a value read without a callback of its own: by default the content of the data element. */
    protected void handleDeserialization(DeserializationEvent event) throws ParseException {
        event.setResult(NodeValues.valueOf(event.getXmlNode()));
    }

    /** A hook for subclasses: called with the query of every key, to add input handlers of their own. */
    protected void readDocument(GraphMLParseContext query) throws ParseException {
    }

    /** Writes a value written without a callback of its own: by default as text. */
    protected void handleElement(SerializationEvent event) throws SerializationException {
        // String.valueOf writes a null value as the text "null".
        event.getContext().getWriter().writeText(String.valueOf(event.getValue()));
    }

    protected void registerElement(SerializationEvent event) throws SerializationException {
        handleElement(event);
    }

    private DataHandlerRegistry self() {
        return (DataHandlerRegistry) this;
    }

    /** Reads the values of every key of that name into the acceptor. */
    public void addInputDataAcceptor(String name, DataAcceptor acceptor, ValueType type) throws ParseException {
        // Matches on name only, so keys of every scope with that name feed the acceptor.
        inputProviders.add(new NamedValueHandler(self(), name, type, acceptor));
    }

    /** Reads the values of the key of that name, type and scope into the acceptor. */
    public void addInputDataAcceptor(String name, ElementScope scope, ValueType type, DataAcceptor acceptor) throws ParseException {
        inputProviders.add(new TypedKeyHandler(self(), new NameTypeScopePredicate(self(), name, type, scope), type, acceptor));
    }

    /**
     * Reads the values of the key of that name and scope into a new map, which the holder receives
     * when the document is read.
     */
    public void addInputMapper(String name, ElementScope scope, ValueType type, ValueHolder holder) throws ParseException {
        inputProviders.add(new ConditionalHandler(self(), true, new NameScopePredicate(self(), name, scope),
                new ValueCodecFactory(self(), type), new WeakMapAcceptorFactory(self()), false, holder));
    }

    /** Reads the values of the key of that name and scope through the callback, or {@link #handleDeserialization} for null. */
    public void addInputHandler(String name, ElementScope scope, DataAcceptor acceptor, DeserializationCallback callback) throws ParseException {
        // Each registration gets its own ValueHolder, which is not handed out.
        inputProviders.add(new ConditionalHandler(self(), true, new NameScopePredicate(self(), name, scope),
                new CallbackInputHandlerFactory(self(), callback != null ? callback : new DocumentCallback(self())),
                new FixedAcceptorFactory(self(), acceptor), false, new ValueHolder()));
    }

    /** Writes a key of that name, type and scope, whose values the provider gives; defaultValue null writes no default. */
    public void addOutputDataProvider(String name, DataMap provider, ElementScope scope, ValueType type, final Object defaultValue) {
        final AttributeFactory attributes = new ScopedAttributeFactory(self(), name, null, scope, type);
        // Without a default the plain factory is used; otherwise every handler it creates gets the
        // default and is marked as having one.
        AttributeFactory withDefault = defaultValue == null ? attributes : new AttributeFactory() {
            public OutputHandler createAttribute(OutputQuery query) {
                OutputHandler handler = attributes.createAttribute(query);
                handler.setDefaultValue(defaultValue);
                handler.setDefaultExists(true);
                return handler;
            }
        };
        // AcceptAll registers the key for every output query.
        outputHandlers.add(new ScopedHandlerRegistration(self(), new AcceptAll(self()), withDefault,
                new ContextProviderResolver(self(), provider), scope));
    }

    /** Writes a key of complex values through the callback, or {@link #handleElement} for null. */
    public void addOutputHandler(String name, ElementScope scope, DataMap provider, SerializationCallback callback) throws SerializationException {
        outputHandlers.add(new ScopedHandlerRegistration(self(), new AcceptAll(self()),
                new SerializingAttributeFactory(self(), name, scope, ValueType.COMPLEX, callback != null ? callback : new CallbackHandler(self()), null),
                new ContextProviderResolver(self(), provider), scope));
    }

    /** Adds the nodes, edges and values of the GraphML document in the stream to the graph. */
    public void readGraph(InputStream stream, Graph graph) throws ParseException {
        read(new StreamSource(self(), stream), graph);
    }

    public void readGraph(Document document, Graph graph) throws ParseException {
        read(new DocumentSource(self(), document), graph);
    }

    private void read(ElementHandler source, Graph graph) throws ParseException {
        // A new event source and context per read, so nothing carries over between reads.
        CompositeListener events = new CompositeListener();
        ParseContext context = new ParseContext(graph, events);
        // A copy, so the document processor added below is not kept, and repeated reads do not
        // stack processors.
        List providers = new ArrayList(inputProviders);
        final DocumentProcessor processor = new DocumentProcessor(self());
        // The processor is added after the registered providers and sees the query of every key.
        providers.add(new InputHandlerProvider() {
            public void queryInputHandler(GraphMLParseContext query) throws ParseException {
                processor.processDocument(query);
            }
        });
        GraphMLParser parser = new GraphMLParser(providers) {
            protected void deferKeyDefinition(ParseContext c, Element key) throws ParseException {
                // The listener goes on this read's event source, the CompositeListener created
                // above.
                c.getEventSource().addListener(new DeferredKeyHandler(this, c, key));
            }
        };
        source.handle(graph, parser, context);
    }

    public void writeGraph(Graph graph, OutputStream stream) throws SerializationException {
        // A new writer per call, over the live list, so handlers added since the last write take
        // part.
        new GraphMLWriter(outputHandlers).write(graph, stream);
    }
}
