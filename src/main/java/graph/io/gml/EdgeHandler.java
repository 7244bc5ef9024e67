/*
 * Builds an edge of the view graph from a GML edge section, as a section handler that receives
 * element, attribute and end-element events. Top-level keys, graphics keys, LabelGraphics texts
 * and Line points go into separate buffers, chosen by the depth and the stack of open section
 * names. finishElement then creates the edge between the nodes found by their ids and applies what
 * the buffers hold. reset empties every buffer, so one instance can serve the next edge.
 */
package graph.io.gml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.graph.Edge;
import app.graph.Element2;
import app.table.NodeRealizer;
import app.table.EdgeLabel;
import app.table.EdgeRealizer;
import app.table.GraphContext;
import app.table.LineStyle;
import graph.io.GmlFormat;

/**
 * Reads a GML edge element into an edge of a view graph, between the nodes of its source and target
 * ids. Its graphics section gives the line colour (fill), the arrows (arrow: none, first, last or both)
 * and the points of its Line: the first and the last are the ends, the others bends. The text of each
 * LabelGraphics section, or else the label key, becomes a label.
 */
public class EdgeHandler extends SectionHandler {
    private final GraphContext graph;
    /**
     * Shared with the node handler of the same graph section. Keys are the id values as read, so a
     * source of Integer 3 finds only a node stored under Integer 3, not under Double 3.0.
     */
    private final Map nodesById;
    private final AttributeMap attributes = new AttributeMap();
    private final AttributeMap graphics = new AttributeMap();
    /**
     * Names of the sections open inside the edge, outermost first: index 0 is the edge's direct
     * child section, and index 1 is the section inside it.
     */
    private final List sections = new ArrayList();
    private final List labels = new ArrayList();
    private final List points = new ArrayList();
    /**
     * The point section being read, or null outside one; when it closes, its x and y become one
     * entry of points.
     */
    private AttributeMap point;

    public EdgeHandler(GraphContext graph, Map nodesById) {
        this.graph = graph;
        this.nodesById = nodesById;
    }

    public void reset() {
        super.reset();
        attributes.clear();
        graphics.clear();
        sections.clear();
        labels.clear();
        points.clear();
        point = null;
    }

    public void handleElement(String name) {
        // The check runs before the name is pushed, so sections.get(1) is the enclosing section:
        // only points directly inside a second-level Line are collected.
        if (depth == 2 && "point".equals(name) && "Line".equals(sections.get(1))) {
            point = new AttributeMap();
        }
        sections.add(name);
    }

    protected void handleEndElement(String name) {
        sections.remove(sections.size() - 1);
        if (depth == 2 && point != null) {
            // A point without x or y gets 0 for it, through getDouble.
            points.add(new double[] {point.getDouble("x"), point.getDouble("y")});
            point = null;
        }
    }

    protected void handleAttribute(String key, Object value) {
        if (depth == 0) {
            attributes.put(key, value);
        } else if (depth == 3 && point != null) {
            point.put(key, value);
        } else if (depth == 1 && "graphics".equals(sections.get(0))) {
            graphics.put(key, value);
        } else if (depth == 1 && "LabelGraphics".equals(sections.get(0)) && "text".equals(key)) {
            labels.add(value.toString());
        }
    }

    public void finishElement() {
        Element2 source = node("source");
        Element2 target = node("target");
        Edge edge = graph.createEdge(source, target);
        EdgeRealizer realizer = graph.getRealizer(edge);
        if (graphics.get("fill") instanceof String) {
            realizer.setLineColor(GmlFormat.hexToColor((String) graphics.get("fill")));
        }
        Object arrow = graphics.get("arrow");
        // Without an arrow key, both arrows stay as the new edge has them; an unrecognised value
        // such as "up" sets both to NONE.
        if (arrow != null) {
            boolean both = "both".equals(arrow);
            realizer.setSourceArrow(both || "first".equals(arrow) ? LineStyle.STANDARD : LineStyle.NONE);
            realizer.setTargetArrow(both || "last".equals(arrow) ? LineStyle.STANDARD : LineStyle.NONE);
        }
        // Offsets are taken from the node centres: a first point (110, 50) at a source centred at
        // (100, 50) gives the source port (10, 0). With fewer than two points, ports and bends are
        // left as created.
        if (points.size() >= 2) {
            NodeRealizer s = graph.getRealizer(source);
            NodeRealizer t = graph.getRealizer(target);
            double[] first = (double[]) points.get(0);
            double[] last = (double[]) points.get(points.size() - 1);
            realizer.sourcePort().setOffsets(first[0] - s.getCenterX(), first[1] - s.getCenterY());
            realizer.targetPort().setOffsets(last[0] - t.getCenterX(), last[1] - t.getCenterY());
            for (int i = 1; i < points.size() - 1; i++) {
                double[] bend = (double[]) points.get(i);
                realizer.addBend(bend[0], bend[1]);
            }
        }
        // The label key is used only when no LabelGraphics text was read, and an empty label adds
        // nothing.
        if (labels.isEmpty() && attributes.get("label") instanceof String && !"".equals(attributes.get("label"))) {
            labels.add((String) attributes.get("label"));
        }
        for (int i = 0; i < labels.size(); i++) {
            realizer.addLabel(new EdgeLabel((String) labels.get(i)));
        }
    }

    private Element2 node(String key) {
        Element2 node = (Element2) nodesById.get(attributes.get(key));
        // Fails for a missing or unknown id, naming the key and the value read.
        if (node == null) {
            throw new IllegalArgumentException("the edge's " + key + " " + attributes.get(key) + " is no node of its graph");
        }
        return node;
    }
}
