package graph.io.gml;

import java.io.IOException;

import app.graph.Element2;
import app.table.NodeRealizer;
import app.table.GraphContext;
import hierarchy.tree.EdgeRouter;

/**
 * Writes the keys of a node: its id, label, the group keys (isGroup for a group node, gid for a node
 * in a group), its graphics through the graphics writer and, for a folder node, its inner graph as a
 * nested graph section, through a document writer of the factory.
 */
public class NodeWriterImpl implements ObjectWriter {
    private final NodeGraphicsWriter graphicsWriter;
    private final GraphDocument document;
    private final DefaultWriterFactory factory;

    public NodeWriterImpl(NodeGraphicsWriter graphicsWriter, GraphDocument document, DefaultWriterFactory factory) {
        this.graphicsWriter = graphicsWriter;
        this.document = document;
        this.factory = factory;
    }

    public void write(Object object, GmlWriter writer) throws IOException {
        Element2 node = (Element2) object;
        GraphContext graph = (GraphContext) node.getGraph();
        NodeRealizer realizer = graph.getRealizer(node);
        // Ids come from the document, so the id and gid of related nodes match.
        writer.setNumericAttribute("id", document.idOf(node));
        // Only the first label is written, and none when the node has no labels.
        if (realizer.labelCount() > 0) {
            writer.setAttribute("label", realizer.getLabel(0).getText());
        }
        EdgeRouter router = EdgeRouter.forGraph(graph);
        Element2 parent = router != null ? router.getParentNode(node) : null;
        if (router != null && router.isGroupNode(node)) {
            writer.setNumericAttribute("isGroup", 1);
        }
        // A gid is written only for a parent in the same graph; a parent in another graph is left
        // out.
        if (parent != null && parent.getGraph() == graph) {
            writer.setNumericAttribute("gid", document.idOf(parent));
        }
        graphicsWriter.write(realizer, writer);
        // The inner graph is written after the graphics, as a nested graph section.
        if (router != null && router.isFolderNode(node)) {
            factory.createDocumentWriter(document).write(router.getInnerGraph(node), writer);
        }
    }
}
