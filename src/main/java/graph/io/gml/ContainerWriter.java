package graph.io.gml;

import java.io.IOException;

/** Writes a GML document: its top-level keys, then the graph through the graph writer. */
public class ContainerWriter implements ObjectWriter {
    private ObjectWriter graphWriter;

    public void setGraphWriter(ObjectWriter graphWriter) {
        this.graphWriter = graphWriter;
    }

    public void write(Object object, GmlWriter writer) throws IOException {
        // Top-level keys come before the graph section; Version is written as a number.
        writer.setAttribute("Creator", "graph.io.gml");
        writer.setNumericAttribute("Version", 2);
        // setGraphWriter must have been called before the first write.
        graphWriter.write(object, writer);
    }
}
