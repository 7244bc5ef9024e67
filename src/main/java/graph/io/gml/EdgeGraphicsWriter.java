package graph.io.gml;

import java.io.IOException;

import app.table.EdgeRealizer;
import app.table.LineStyle;
import graph.io.GmlFormat;

/**
 * Writes the graphics section of an edge realizer: line colour (fill), arrows (arrow: none, first,
 * last or both) and, through the line writer, its points; then its labels through the label writer.
 */
public class EdgeGraphicsWriter implements ObjectWriter {
    private final EdgeLabelWriter labelWriter;
    private final LineWriter lineWriter;

    public EdgeGraphicsWriter(EdgeLabelWriter labelWriter, LineWriter lineWriter) {
        this.labelWriter = labelWriter;
        this.lineWriter = lineWriter;
    }

    public void write(Object object, GmlWriter writer) throws IOException {
        EdgeRealizer realizer = (EdgeRealizer) object;
        writer.beginSection("graphics");
        if (realizer.getLineColor() != null) {
            // An edge's line colour is written under fill, the key EdgeHandler reads it from.
            writer.setAttribute("fill", GmlFormat.colorToHex(realizer.getLineColor()));
        }
        boolean first = realizer.sourceCapStyle() != LineStyle.NONE;
        boolean last = realizer.targetCapStyle() != LineStyle.NONE;
        // first stands for the source end and last for the target end; EdgeHandler maps them back
        // the same way.
        writer.setAttribute("arrow", first && last ? "both" : first ? "first" : last ? "last" : "none");
        lineWriter.write(realizer, writer);
        writer.endSection();
        // Labels follow the closed graphics section, each as its own LabelGraphics section at the
        // edge's level.
        for (int i = 0; i < realizer.labelCount(); i++) {
            labelWriter.write(realizer.getLabel(i), writer);
        }
    }
}
