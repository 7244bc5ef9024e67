package graph.io.gml;

import java.io.IOException;

import app.table.Figure;

/** Writes a label as a LabelGraphics section with its text. */
public class LabelWriter implements ObjectWriter {
    public void write(Object object, GmlWriter writer) throws IOException {
        writer.beginSection("LabelGraphics");
        // A null text is written as an empty string.
        writer.setAttribute("text", ((Figure) object).getText());
        writer.endSection();
    }
}
