package graph.io.gml;

import java.io.IOException;

import app.table.Bend;
import app.table.EdgeRealizer;

/** Writes the Line section of an edge realizer: a point for its source end, each bend and its target end. */
public class LineWriter implements ObjectWriter {
    public void write(Object object, GmlWriter writer) throws IOException {
        EdgeRealizer realizer = (EdgeRealizer) object;
        writer.beginSection("Line");
        // The source point comes first and the target point last; EdgeHandler reads ends and bends
        // by these positions, so a Line always has at least two points.
        point(writer, realizer.getSourcePoint().getX(), realizer.getSourcePoint().getY());
        for (int i = 0; i < realizer.bendCount(); i++) {
            Bend bend = realizer.getBend(i);
            point(writer, bend.getX(), bend.getY());
        }
        point(writer, realizer.getTargetPoint().getX(), realizer.getTargetPoint().getY());
        writer.endSection();
    }

    private static void point(GmlWriter writer, double x, double y) {
        writer.beginSection("point");
        writer.setNumericAttribute("x", x);
        writer.setNumericAttribute("y", y);
        writer.endSection();
    }
}
