package graph.io.gml;

import java.io.IOException;

import app.table.NodeRealizer;
import graph.io.GmlFormat;

/**
 * Writes the graphics section of a node realizer: centre, size, fill and outline colour and, through
 * the group writer, the group look; then its labels through the label writer.
 */
public class NodeGraphicsWriter implements ObjectWriter {
    private final LabelWriter labelWriter;
    private final GroupStyleWriter groupWriter;

    public NodeGraphicsWriter(LabelWriter labelWriter, GroupStyleWriter groupWriter) {
        this.labelWriter = labelWriter;
        this.groupWriter = groupWriter;
    }

    public void write(Object object, GmlWriter writer) throws IOException {
        NodeRealizer realizer = (NodeRealizer) object;
        writer.beginSection("graphics");
        // The centre, not the corner: the reader subtracts half the size to get the frame.
        writer.setNumericAttribute("x", realizer.getCenterX());
        writer.setNumericAttribute("y", realizer.getCenterY());
        writer.setNumericAttribute("w", realizer.getWidth());
        writer.setNumericAttribute("h", realizer.getHeight());
        if (realizer.getFillColor() != null) {
            writer.setAttribute("fill", GmlFormat.colorToHex(realizer.getFillColor()));
        }
        if (realizer.getLineColor() != null) {
            writer.setAttribute("outline", GmlFormat.colorToHex(realizer.getLineColor()));
        }
        // Group keys go inside the graphics section, before it closes.
        groupWriter.write(realizer, writer);
        writer.endSection();
        // Labels follow the closed graphics section, at the node's level.
        for (int i = 0; i < realizer.labelCount(); i++) {
            labelWriter.write(realizer.getLabel(i), writer);
        }
    }
}
