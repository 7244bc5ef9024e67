package graph.io.gml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.graph.Element2;
import app.table.NodeRealizer;
import app.table.GraphContext;
import app.table.NodeLabel;
import graph.io.GmlFormat;

/**
 * Reads a GML node element into a node of a view graph. The element's keys go to {@link #attributes},
 * the keys of its graphics section to {@link #graphics}; when that section begins, a copy of the graph's
 * default node realizer is made ({@link #realizer}). The text of each LabelGraphics section, or
 * else the label key, becomes a label. {@link #finishElement()} creates a plain node; subclasses
 * handle group and folder nodes.
 */
public abstract class AbstractNodeHandler extends SectionHandler {
    protected GraphContext graph;
    /** The node's keys. */
    protected AttributeMap attributes = new AttributeMap();
    /** The nodes read so far, by their id. */
    protected Map nodesById;
    /** The realizer of the graphics section, or null. */
    protected NodeRealizer realizer;
    /** The keys of the graphics section. */
    protected AttributeMap graphics = new AttributeMap();
    /**
     * Names of the open sections inside the node, outermost first; handleAttribute checks element
     * 0 to know which top-level section a key belongs to.
     */
    private final List sections = new ArrayList();
    private final List labels = new ArrayList();
    private Element2 result;

    public AbstractNodeHandler(GraphContext graph, Map nodesById) {
        this.graph = graph;
        this.nodesById = nodesById;
    }

    public void reset() {
        super.reset();
        attributes.clear();
        graphics.clear();
        sections.clear();
        labels.clear();
        realizer = null;
        result = null;
    }

    public void handleElement(String name) {
        sections.add(name);
        if (depth == 0 && "graphics".equals(name)) {
            // Only a graphics section directly in the node starts a realizer; finishElement then
            // creates the node with it instead of with the graph's default.
            realizer = graph.getDefaultNodeRealizer().createCopy();
        }
    }

    protected void handleEndElement(String name) {
        // Pops the innermost name; begin and end come in pairs, so the list follows the nesting.
        sections.remove(sections.size() - 1);
    }

    protected void handleAttribute(String key, Object value) {
        if (depth == 0) {
            attributes.put(key, value);
        } else if (depth == 1 && "graphics".equals(sections.get(0))) {
            graphics.put(key, value);
        } else if (depth == 1 && "LabelGraphics".equals(sections.get(0)) && "text".equals(key)) {
            // Each LabelGraphics text is one label, in document order; the value may be a Number,
            // hence toString.
            labels.add(value.toString());
        }
    }

    /** Creates a plain node with the realizer read, or a default one, configures it and keeps it by its id. */
    public void finishElement() {
        // Without a graphics section the node gets the graph's own default realizer.
        result = realizer != null ? graph.createNode(realizer) : graph.createNode();
        // configureRealizer then works on the realizer the graph returns for the node.
        realizer = graph.getRealizer(result);
        configureRealizer();
        // Edges find their ends by this id; a later node with the same id replaces the earlier one
        // in the map.
        nodesById.put(attributes.get("id"), result);
    }

    /** Gives {@link #realizer} the centre, size and colours of the graphics section, and the labels. */
    protected void configureRealizer() {
        // A missing key keeps the realizer's current value. x and y are the centre, so the frame
        // starts half the size before it: x 100 and w 40 give a left edge of 80.
        double w = graphics.containsKey("w") ? graphics.getDouble("w") : realizer.getWidth();
        double h = graphics.containsKey("h") ? graphics.getDouble("h") : realizer.getHeight();
        double x = graphics.containsKey("x") ? graphics.getDouble("x") : realizer.getCenterX();
        double y = graphics.containsKey("y") ? graphics.getDouble("y") : realizer.getCenterY();
        realizer.setFrame(x - w / 2, y - h / 2, w, h);
        if (graphics.get("fill") instanceof String) {
            realizer.setFillColor(GmlFormat.hexToColor((String) graphics.get("fill")));
        }
        if (graphics.get("outline") instanceof String) {
            realizer.setLineColor(GmlFormat.hexToColor((String) graphics.get("outline")));
        }
        // The label key is only a fallback when no LabelGraphics text was read; an empty label
        // adds nothing.
        if (labels.isEmpty() && attributes.get("label") instanceof String && !"".equals(attributes.get("label"))) {
            labels.add((String) attributes.get("label"));
        }
        for (int i = 0; i < labels.size(); i++) {
            realizer.addLabel(new NodeLabel((String) labels.get(i)));
        }
        // Cleared so that a second call does not add the same labels again.
        labels.clear();
    }

    /** Whether the node's key holds a number other than 0, or "1" or "true". */
    protected boolean isTrue(String key) {
        return attributes.getBoolean(key);
    }

    /** The node read. */
    public Object getResult() {
        return result;
    }
}
