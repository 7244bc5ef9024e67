package graph.io.gml;

import java.io.IOException;

import app.geom.Insets;
import app.table.NodeRealizer;
import app.table.Wrapper;
import app.table.hierarchy.GroupShape;

/**
 * Writes the group look of a node realizer that has one (the current realizer of a proxy): the border
 * insets and whether the group's box holds the labels of its children.
 */
public class GroupStyleWriter implements ObjectWriter {
    public void write(Object object, GmlWriter writer) throws IOException {
        NodeRealizer realizer = (NodeRealizer) object;
        if (realizer instanceof Wrapper) {
            // A wrapper is replaced by the realizer it holds, so a wrapped group still gets its
            // group keys.
            realizer = ((Wrapper) realizer).unwrap();
        }
        if (realizer instanceof GroupShape) {
            GroupShape group = (GroupShape) realizer;
            Insets insets = group.getAutoBoundsFeature().getInsets();
            // Written inside the node's graphics section, among its graphics keys.
            writer.setNumericAttribute("topBorderInset", insets.top);
            writer.setNumericAttribute("leftBorderInset", insets.left);
            writer.setNumericAttribute("bottomBorderInset", insets.bottom);
            writer.setNumericAttribute("rightBorderInset", insets.right);
            // Written as 1 or 0, which AttributeMap.getBoolean reads as true or false.
            writer.setNumericAttribute("considerLabels", group.isConsiderLabels() ? 1 : 0);
        }
    }
}
