package graph.io.gml;

import java.io.IOException;

/** Writes a graph section holding what the graph writer of the document writes. */
public class GraphSectionWriter implements ObjectWriter {
    private final GraphDocument document;

    public GraphSectionWriter(GraphDocument document) {
        this.document = document;
    }

    public void write(Object object, GmlWriter writer) throws IOException {
        writer.beginSection("graph");
        // The graph writer is looked up at write time, since it is set on the document after this
        // writer is made.
        document.getGraphWriter().write(object, writer);
        writer.endSection();
    }
}
