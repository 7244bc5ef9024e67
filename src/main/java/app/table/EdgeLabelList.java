package app.table;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import app.geom.Point2D2;
import app.graph.Edge;
import layout.PointPath;

/**
 * An edge realizer: the bends of an edge, the ports at its ends (offsets from the centres of its
 * nodes), its labels, colour and selection state.
 */
public class EdgeLabelList {
    private final BendList bends = new BendList();
    private final Port sourcePort = new Port(0, 0);
    private final Port targetPort = new Port(0, 0);
    private final List<EdgeLabel> labels = new ArrayList<>();
    private Color lineColor = Color.black;
    private boolean selected;
    Edge edge;

    public EdgeLabelList() {
    }

    /** A realizer set up like the given one: bends, ports, labels and colour. */
    public EdgeLabelList(EdgeLabelList source) {
        for (Object b : source.bends) {
            addBend(((Bend2) b).getX(), ((Bend2) b).getY());
        }
        sourcePort.setOffsets(source.sourcePort.getOffsetX(), source.sourcePort.getOffsetY());
        targetPort.setOffsets(source.targetPort.getOffsetX(), source.targetPort.getOffsetY());
        for (EdgeLabel label : source.labels) {
            addLabel(new EdgeLabel(label.getText()));
        }
        lineColor = source.lineColor;
    }

    public EdgeLabelList createCopy() {
        return new EdgeLabelList(this);
    }

    /** The edge this realizer stands for, or null. */
    public Edge getEdge() {
        return edge;
    }

    public BendList bends() {
        return bends;
    }

    public int bendCount() {
        return bends.size();
    }

    public Bend2 getBend(int index) {
        return (Bend2) bends.get(index);
    }

    public Bend2 addBend(double x, double y) {
        Bend2 bend = new Bend2(this, x, y);
        bends.add(bend);
        return bend;
    }

    public void clearBends() {
        bends.clear();
    }

    public Port sourcePort() {
        return sourcePort;
    }

    public Port targetPort() {
        return targetPort;
    }

    public void addLabel(EdgeLabel label) {
        label.owner = this;
        labels.add(label);
    }

    public int labelCount() {
        return labels.size();
    }

    public EdgeLabel getLabel(int index) {
        return labels.get(index);
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The path of the edge as a layout sees it: the bends, and the ports' offsets as its ends. */
    public PointPath getEdgeLayout() {
        return new PointPath() {
            public int size() {
                return bendCount();
            }

            public Point2D2 getPoint(int index) {
                return new Point2D2(getBend(index).getX(), getBend(index).getY());
            }

            public void setPoint(int index, double x, double y) {
                getBend(index).setLocation(x, y);
            }

            public void addPoint(double x, double y) {
                addBend(x, y);
            }

            public void clear() {
                clearBends();
            }

            public Point2D2 getSourcePoint() {
                return new Point2D2(sourcePort.getOffsetX(), sourcePort.getOffsetY());
            }

            public Point2D2 getTargetPoint() {
                return new Point2D2(targetPort.getOffsetX(), targetPort.getOffsetY());
            }

            public void setSourcePoint(Point2D2 offset) {
                sourcePort.setOffsets(offset.x, offset.y);
            }

            public void setTargetPoint(Point2D2 offset) {
                targetPort.setOffsets(offset.x, offset.y);
            }
        };
    }
}
