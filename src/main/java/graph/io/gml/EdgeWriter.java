package graph.io.gml;

import java.io.IOException;

import app.graph.Edge;
import app.table.EdgeRealizer;
import app.table.GraphContext;

/** Writes the keys of an edge: the ids of its ends, its label and its graphics through the graphics writer. */
public class EdgeWriter implements ObjectWriter {
    private final EdgeGraphicsWriter graphicsWriter;
    private final GraphDocument document;

    public EdgeWriter(EdgeGraphicsWriter graphicsWriter, GraphDocument document) {
        this.graphicsWriter = graphicsWriter;
        this.document = document;
    }

    public void write(Object object, GmlWriter writer) throws IOException {
        Edge edge = (Edge) object;
        EdgeRealizer realizer = ((GraphContext) edge.getGraph()).getRealizer(edge);
        // Ids come from the shared document, so they match the ids written for the nodes.
        writer.setNumericAttribute("source", document.idOf(edge.source()));
        writer.setNumericAttribute("target", document.idOf(edge.target()));
        // Only the first label goes into the label key; the graphics writer writes all labels as
        // LabelGraphics, and readers use the key only when there is none.
        if (realizer.labelCount() > 0) {
            writer.setAttribute("label", realizer.getLabel(0).getText());
        }
        graphicsWriter.write(realizer, writer);
    }
}
