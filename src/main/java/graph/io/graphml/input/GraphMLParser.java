/*
 * Builds the DOM of the whole document, then walks it: every key element at the top level goes to
 * deferKeyDefinition, then each top-level graph is read by parseGraph, which creates nodes in
 * document order, reads nested graphs into the same graph and creates edges after all of the
 * graph's nodes. handleKeyDefinition fills two maps by key id, the key element and the input
 * handlers the providers add, and readData uses them for the data of each graph, node and edge.
 * Progress is reported to the context's event listener.
 */
package graph.io.graphml.input;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.data.GraphMLConstants;
import app.data.reader.InputHandler;
import app.data.reader.InputHandlerProvider;
import app.data.reader.KeyDefinitionHandler;
import app.data.reader.ParseContext;
import app.data.reader.ParseEvent;
import app.data.reader.ParseEventListener;
import app.data.reader.ParseException;
import app.graph.Element2;
import app.graph.Graph;

/**
 * Reads a GraphML document into a graph: nodes, edges and, through the input handlers that the
 * providers add for each key, the values of the data elements. Nested graphs are read into the
 * same graph. Keys may come anywhere in the document.
 */
public abstract class GraphMLParser implements KeyDefinitionHandler {
    private final List providers;
    /**
     * Key id to key element; readData reads the key's for attribute from it.
     */
    private final Map keys = new HashMap();
    /**
     * Key id to the list of input handlers for it, possibly empty; a later key with the same id
     * replaces both entries.
     */
    private final Map handlers = new HashMap();

    public GraphMLParser(List providers) {
        this.providers = providers;
    }

    public void parseStream(InputStream stream, Graph graph, ParseContext context) throws ParseException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness gives elements a local name, so tags match whether or not they
            // carry a prefix.
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(stream);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new ParseException("Cannot read the GraphML document: " + e.getMessage(), e);
        }
        parseDocument(document, graph, context);
    }

    public void parseDocument(Document document, Graph graph, ParseContext context) throws ParseException {
        ParseEventListener events = (ParseEventListener) context.getEventSource();
        Element root = document.getDocumentElement();
        // The root must be named graphml; otherwise no event is sent.
        if (!GraphMLConstants.GRAPHML_TAG.equals(name(root))) {
            throw new ParseException("Not a GraphML document: " + name(root));
        }
        // Events open from the outside in and close in the reverse order.
        events.onDocumentParsing(new ParseEvent(context, null));
        events.onGraphMLParsing(new ParseEvent(context, root));
        List keyElements = children(root, GraphMLConstants.KEY_TAG);
        for (int i = 0; i < keyElements.size(); i++) {
            // All keys are passed on before any graph is read; data whose key has not reached
            // handleKeyDefinition by then is rejected in readData.
            deferKeyDefinition(context, (Element) keyElements.get(i));
        }
        List graphElements = children(root, GraphMLConstants.GRAPH_TAG);
        for (int i = 0; i < graphElements.size(); i++) {
            // Each top-level graph gets its own id map, so its edges can only name nodes of that
            // graph and of the graphs nested in it.
            parseGraph((Element) graphElements.get(i), graph, context, events, new HashMap());
        }
        events.onGraphMLParsed(new ParseEvent(context, root));
        events.onDocumentParsed(new ParseEvent(context, null));
    }

    /**
     * Arranges for {@link #handleKeyDefinition} to run for the key before the first graph is read,
     * so that data may use a key that the document defines after it.
     */
    protected abstract void deferKeyDefinition(ParseContext context, Element key) throws ParseException;

    /** Asks every provider for the input handlers of the key. */
    public void handleKeyDefinition(ParseContext context, Element key) throws ParseException {
        // Providers register handlers on the query; a key that no provider handles stays in the
        // maps with an empty list, so its data is accepted and ignored.
        GraphMLParseContext query = new GraphMLParseContext(key, context);
        for (int i = 0; i < providers.size(); i++) {
            ((InputHandlerProvider) providers.get(i)).queryInputHandler(query);
        }
        keys.put(key.getAttribute(GraphMLConstants.ID_ATTR), key);
        handlers.put(key.getAttribute(GraphMLConstants.ID_ATTR), query.getInputHandlers());
    }

    private void parseGraph(Element graphElement, Graph graph, ParseContext context, ParseEventListener events,
            Map nodesById) throws ParseException {
        events.onGraphParsing(new ParseEvent(context, graphElement));
        // The graph's own data is read with scope graph before any node is created.
        readData(graphElement, graph, "graph", context);
        List edges = new ArrayList();
        List children = children(graphElement, null);
        for (int i = 0; i < children.size(); i++) {
            Element child = (Element) children.get(i);
            if (GraphMLConstants.NODE_TAG.equals(name(child))) {
                events.onNodeParsing(new ParseEvent(context, child));
                Element2 node = graph.createNode();
                // A repeated node id replaces the earlier entry, so every edge of this graph
                // naming that id connects to the last node with it.
                nodesById.put(child.getAttribute(GraphMLConstants.ID_ATTR), node);
                readData(child, node, "node", context);
                events.onNodeParsed(new ParseEvent(context, child));
                // Nested graphs are read after the node's data and its parsed event, sharing the
                // id map; their edges are created right away, so they can name only nodes read
                // before them.
                List nested = children(child, GraphMLConstants.GRAPH_TAG);
                for (int j = 0; j < nested.size(); j++) {
                    parseGraph((Element) nested.get(j), graph, context, events, nodesById);
                }
            } else if (GraphMLConstants.EDGE_TAG.equals(name(child))) {
                edges.add(child);
            }
        }
        // edges may name nodes that come after them
        for (int i = 0; i < edges.size(); i++) {
            Element child = (Element) edges.get(i);
            events.onEdgeParsing(new ParseEvent(context, child));
            // An absent source or target attribute reads as the empty string, which matches no
            // node unless a node has an empty id.
            Element2 source = (Element2) nodesById.get(child.getAttribute(GraphMLConstants.SOURCE_ATTR));
            Element2 target = (Element2) nodesById.get(child.getAttribute(GraphMLConstants.TARGET_ATTR));
            if (source == null || target == null) {
                throw new ParseException("Edge with an unknown end node: " + child.getAttribute(GraphMLConstants.ID_ATTR));
            }
            readData(child, graph.createEdge(source, target), "edge", context);
            events.onEdgeParsed(new ParseEvent(context, child));
        }
        events.onGraphParsed(new ParseEvent(context, graphElement));
    }

    /** Reads the data elements of the item, then gives the defaults of its other keys. */
    private void readData(Element element, Object item, String scope, ParseContext context) throws ParseException {
        // Key ids that have data on this item; only the other keys give defaults.
        List seen = new ArrayList();
        List datas = children(element, GraphMLConstants.DATA_TAG);
        for (int i = 0; i < datas.size(); i++) {
            Element data = (Element) datas.get(i);
            String id = data.getAttribute("key");
            if (!handlers.containsKey(id)) {
                throw new ParseException("Data for an undefined key: " + id);
            }
            List keyHandlers = (List) handlers.get(id);
            for (int j = 0; j < keyHandlers.size(); j++) {
                ((InputHandler) keyHandlers.get(j)).handleData(context, item, data);
            }
            seen.add(id);
        }
        // Defaults are applied in the hash map's order, not the document's.
        for (Iterator it = handlers.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String domain = ((Element) keys.get(entry.getKey())).getAttribute(GraphMLConstants.FOR_ATTR);
            // An empty for attribute, including an absent one, counts like all. Example: a key for
            // node with a default gives that default to each node without data for it, but not to
            // edges or graphs.
            if (!seen.contains(entry.getKey()) && (domain.isEmpty() || "all".equals(domain) || scope.equals(domain))) {
                List keyHandlers = (List) entry.getValue();
                for (int j = 0; j < keyHandlers.size(); j++) {
                    InputHandler handler = (InputHandler) keyHandlers.get(j);
                    if (handler.isDefaultExists()) {
                        handler.applyDefault(context, item);
                    }
                }
            }
        }
    }

    private static String name(Node node) {
        // Nodes built without namespace awareness have no local name, so the plain node name is
        // used.
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /** The child elements with the tag, or all child elements for null. */
    private static List children(Element parent, String tag) {
        List result = new ArrayList();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Only direct children are looked at; text and comment nodes are skipped by the
            // Element test.
            if (nodes.item(i) instanceof Element && (tag == null || tag.equals(name(nodes.item(i))))) {
                result.add((Element) nodes.item(i));
            }
        }
        return result;
    }
}
