/*
 * First lets every query handler add output handlers with the scope they write, then writes in one
 * pass: the XML declaration, the root with its namespace, one key per output handler, and a single
 * directed graph with its data, all nodes and then all edges. A handler's position in the query
 * gives both its key id and the key of its data elements.
 */
package graph.io.graphml.output;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.ElementScope;
import app.data.GraphMLConstants;
import app.data.NamespaceConstants;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.NodeCursor;

/**
 * Writes a graph as GraphML: a key element for each output handler that the query handlers add,
 * then the graph with its nodes and edges and a data element per handler of their scope.
 */
public class GraphMLWriter {
    private final List queryHandlers;

    public GraphMLWriter(List queryHandlers) {
        this.queryHandlers = queryHandlers;
    }

    public void write(Graph graph, OutputStream stream) throws SerializationException {
        OutputQuery query = new OutputQuery(graph);
        for (int i = 0; i < queryHandlers.size(); i++) {
            ((QueryHandler) queryHandlers.get(i)).dispatch(query);
        }
        XmlWriter writer = new XmlWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
        WriteContext context = new WriteContext(graph, writer);
        writer.writeLiteral("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        writer.startElement(GraphMLConstants.GRAPHML_TAG);
        writer.attribute("xmlns", NamespaceConstants.GRAPHML_NS);
        // Key ids are d plus the handler's index; writeData uses the same index, so data and key
        // match.
        for (int i = 0; i < query.handlers.size(); i++) {
            ((OutputHandler) query.handlers.get(i)).writeKey(context, "d" + i);
        }
        writer.startElement(GraphMLConstants.GRAPH_TAG);
        writer.attribute(GraphMLConstants.ID_ATTR, "G");
        writer.attribute(GraphMLConstants.EDGE_DEFAULT_ATTR, GraphMLConstants.EDGE_DEFAULT_DIRECTED);
        writeData(context, query, graph, ElementScope.GRAPH);
        Map ids = new HashMap();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            // The id is read before the put, so nodes get n0, n1 and so on in cursor order.
            String id = "n" + ids.size();
            ids.put(nc.node(), id);
            writer.startElement(GraphMLConstants.NODE_TAG);
            writer.attribute(GraphMLConstants.ID_ATTR, id);
            writeData(context, query, nc.node(), ElementScope.NODE);
            writer.endElement();
        }
        int edgeCount = 0;
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            writer.startElement(GraphMLConstants.EDGE_TAG);
            writer.attribute(GraphMLConstants.ID_ATTR, "e" + edgeCount++);
            // All nodes are written before any edge, so the id map holds every node by now.
            writer.attribute(GraphMLConstants.SOURCE_ATTR, (String) ids.get(ec.edge().source()));
            writer.attribute(GraphMLConstants.TARGET_ATTR, (String) ids.get(ec.edge().target()));
            writeData(context, query, ec.edge(), ElementScope.EDGE);
            writer.endElement();
        }
        // Closes graph, then graphml; the stream is flushed but left open.
        writer.endElement();
        writer.endElement();
        writer.flush();
    }

    private static void writeData(WriteContext context, OutputQuery query, Object item, ElementScope scope) throws SerializationException {
        for (int i = 0; i < query.handlers.size(); i++) {
            ElementScope handlerScope = (ElementScope) query.scopes.get(i);
            // Only the scope given to the query decides here. Example: with handlers of scope
            // node, all and edge, a node gets d0 and d1, an edge d1 and d2, the graph d1 alone.
            if (handlerScope == scope || handlerScope == ElementScope.ALL) {
                ((OutputHandler) query.handlers.get(i)).writeData(context, "d" + i, item);
            }
        }
    }
}
