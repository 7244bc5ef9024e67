package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.Point2D2;
import app.graph.Edge;
import layout.PointPath;

/**
 * An edge realizer: the bends of an edge, the ports at its ends (offsets from the centres of its
 * nodes), its labels, colour and selection state.
 */
public class EdgeRealizer {
    private final BendList bends = new BendList();
    /**
     * Offsets from node centres; (0, 0) puts both ends at the centres.
     */
    private final Port sourcePort = new Port(0, 0);
    private final Port targetPort = new Port(0, 0);
    private final List labels = new ArrayList();
    private Color lineColor = Color.black;
    private boolean selected;
    private boolean curved;
    private boolean visible = true;
    private LineStyle sourceArrow = LineStyle.NONE;
    private LineStyle targetArrow = LineStyle.NONE;
    /**
     * Each new realizer gets its own painter; the copy constructor shares the source's.
     */
    private EdgeRenderer renderer = new EdgePainter();
    Edge edge;

    public EdgeRealizer() {
    }

    /** A realizer set up like the given one: bends, ports, labels and colour. */
    public EdgeRealizer(EdgeRealizer source) {
        // Selection is not taken over; a copy starts unselected.
        applyState(source);
        for (int i = 0; i < source.labelCount(); i++) {
            // Only the text is copied; each copy gets its own new label.
            addLabel(new EdgeLabel(source.getLabel(i).getText()));
        }
        renderer = source.renderer;
    }

    public EdgeRealizer createCopy() {
        return new EdgeRealizer(this);
    }

    /** The edge this realizer stands for, or null. */
    public Edge getEdge() {
        return edge;
    }

    public Edge getArc() {
        return edge;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return isVisible();
    }

    public void setEnabled(boolean enabled) {
        setVisible(enabled);
    }

    public BendList bends() {
        return bends;
    }

    public int bendCount() {
        return bends.size();
    }

    public Bend getBend(int index) {
        return (Bend) bends.get(index);
    }

    public Bend addBend(double x, double y) {
        // The bend knows this realizer as its owner.
        Bend bend = new Bend(this, x, y);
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
        // The label now points at this realizer; it is not taken off any other.
        label.owner = this;
        labels.add(label);
    }

    public int labelCount() {
        return labels.size();
    }

    public EdgeLabel getLabel(int index) {
        return (EdgeLabel) labels.get(index);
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

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public void setSourceArrow(LineStyle arrow) {
        this.sourceArrow = arrow;
    }

    public void setTargetArrow(LineStyle arrow) {
        this.targetArrow = arrow;
    }

    public LineStyle sourceCapStyle() {
        return sourceArrow;
    }

    public LineStyle targetCapStyle() {
        return targetArrow;
    }

    /** The paint of the line. */
    public Paint paint() {
        return lineColor;
    }

    public Stroke stroke() {
        return StrokeConstants.DEFAULT;
    }

    /** The paint that marks a selected edge. */
    public static Paint defaultPaint() {
        return new Color(255, 200, 0, 160);
    }

    public static Stroke defaultStroke() {
        return StrokeConstants.DEFAULT;
    }

    /**
     * Needs a bound edge in a GraphContext: null throws a NullPointerException, another graph a
     * ClassCastException.
     */
    private GraphContext graph() {
        return (GraphContext) edge.getGraph();
    }

    /** The realizer of the source node. */
    public NodeRealizer sourceBounds() {
        return graph().getRealizer(edge.source());
    }

    public NodeRealizer targetBounds() {
        return graph().getRealizer(edge.target());
    }

    public NodeRealizer getSourceBounds() {
        return sourceBounds();
    }

    public NodeRealizer getTargetBounds() {
        return targetBounds();
    }

    public Port getSourcePort() {
        return sourcePort;
    }

    public Port getTargetPort() {
        return targetPort;
    }

    /** The source port's point. */
    public Point2D getSourcePoint() {
        return new Point2D.Double(sourcePort.getX(sourceBounds()), sourcePort.getY(sourceBounds()));
    }

    public Point2D getTargetPoint() {
        return new Point2D.Double(targetPort.getX(targetBounds()), targetPort.getY(targetBounds()));
    }

    public Port sourceAnchor() {
        return sourcePort;
    }

    public Port targetAnchor() {
        return targetPort;
    }

    /** Where the line leaves the source node's box: the arrow tip at the source. */
    public Point2D sourceTip() {
        // The first bend, or with none the target port, sets the direction the line leaves in.
        Point2D next = bendCount() > 0 ? new Point2D.Double(getBend(0).getX(), getBend(0).getY()) : getTargetPoint();
        return clip(getSourcePoint(), next, sourceBounds());
    }

    public Point2D targetTip() {
        // The last bend, or with none the source port, sets the direction the line arrives from.
        Bend last = bendCount() > 0 ? getBend(bendCount() - 1) : null;
        Point2D previous = last != null ? new Point2D.Double(last.getX(), last.getY()) : getSourcePoint();
        return clip(getTargetPoint(), previous, targetBounds());
    }

    /** The point where the segment from inside the box to the outside point crosses the box's border. */
    private static Point2D clip(Point2D inside, Point2D outside, NodeRealizer box) {
        double lo = 0, hi = 1;
        // 40 halvings narrow the crossing to 2^-40 of the segment's length.
        for (int i = 0; i < 40; i++) {
            double mid = (lo + hi) / 2;
            double x = inside.getX() + (outside.getX() - inside.getX()) * mid;
            double y = inside.getY() + (outside.getY() - inside.getY()) * mid;
            if (box.contains(x, y)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // hi is the first point outside; if both points lie in the box it stays 1 and the outside
        // point comes back.
        return new Point2D.Double(inside.getX() + (outside.getX() - inside.getX()) * hi, inside.getY() + (outside.getY() - inside.getY()) * hi);
    }

    /** The line from the source port over the bends to the target port. */
    public GeneralPath getPath() {
        GeneralPath path = new GeneralPath();
        // Absolute port points, node centre plus offset; the path is in float.
        path.moveTo((float) sourcePort.getX(sourceBounds()), (float) sourcePort.getY(sourceBounds()));
        for (int i = 0; i < bendCount(); i++) {
            path.lineTo((float) getBend(i).getX(), (float) getBend(i).getY());
        }
        path.lineTo((float) targetPort.getX(targetBounds()), (float) targetPort.getY(targetBounds()));
        return path;
    }

    public void paint(Graphics2D g) {
        renderer.paintEdge(this, bends, getPath(), g, selected);
    }

    public void drawContent(Graphics2D g) {
        paint(g);
    }

    public void paintContent(Graphics2D g) {
        paint(g);
    }

    /** Grows the rectangle, empty at first (negative size), over the path and its arrows. */
    public void computeBounds(java.awt.Rectangle bounds) {
        // Grown by 10 on each side to hold arrows, which are drawn 10 long.
        java.awt.Rectangle path = getPath().getBounds();
        path.grow(10, 10);
        app.geom.Geometry.union(bounds, path, bounds);
    }

    public void calcBounds(java.awt.geom.Rectangle2D bounds) {
        // An empty start, so the rectangle passed in only grows by the edge.
        java.awt.Rectangle r = new java.awt.Rectangle(0, 0, -1, -1);
        computeBounds(r);
        app.geom.Geometry.union(bounds, r, bounds);
    }

    /** Paints the line alone. */
    public void paintSimplified(Graphics2D g) {
        renderer.paintPath(this, bends, getPath(), g, selected);
    }

    public void drawSourceArrow(Graphics2D g) {
        drawArrow(g, sourceArrow, sourceTip(), getSourcePoint());
    }

    public void drawTargetArrow(Graphics2D g) {
        drawArrow(g, targetArrow, targetTip(), getTargetPoint());
    }

    private void drawArrow(Graphics2D g, LineStyle style, Point2D tip, Point2D port) {
        // When the line ends at the port itself, the arrow keeps angle 0 (atan2 of 0, 0).
        Point2D from = tip.distance(port) > 0 ? port : tip;
        double angle = Math.atan2(tip.getY() - from.getY(), tip.getX() - from.getX());
        // Turned half a circle, so the angle runs from the tip back toward the port.
        if (tip.distance(port) > 0) {
            angle += Math.PI;
        }
        g.setPaint(lineColor);
        style.drawArrow(g, tip.getX(), tip.getY(), 10, angle);
    }

    /** The caps are the ends of the line at the node borders; a selected edge marks them with dots. */
    public void drawSourceCap(Graphics2D g) {
        drawCap(g, sourceTip());
    }

    public void drawTargetCap(Graphics2D g) {
        drawCap(g, targetTip());
    }

    private void drawCap(Graphics2D g, Point2D tip) {
        if (selected) {
            // A dot of 4 across, centred on the tip.
            g.fill(new java.awt.geom.Ellipse2D.Double(tip.getX() - 2, tip.getY() - 2, 4, 4));
        }
    }

    /** Draws each label in its box, turned as the box is. */
    public void drawLabels(Graphics2D g) {
        // Labels are always black, whatever the line colour.
        g.setColor(Color.black);
        for (int i = 0; i < labelCount(); i++) {
            EdgeLabel label = getLabel(i);
            // Hidden labels and labels without text are skipped.
            if (label.isVisible() && label.getText() != null) {
                app.geom.Outline box = label.getOutline();
                // Translate and rotate are undone after each label, so later labels and the caller
                // see the old transform.
                java.awt.geom.AffineTransform old = g.getTransform();
                g.translate(box.getAnchorX(), box.getAnchorY());
                // Up vector (0, -1) gives atan2(0, 1) = 0: upright text.
                g.rotate(Math.atan2(box.getUpX(), -box.getUpY()));
                g.setFont(label.getFont());
                // Raised by the descent so letters below the baseline stay inside the box.
                g.drawString(label.getText(), 0, -g.getFontMetrics().getDescent());
                g.setTransform(old);
            }
        }
    }

    /** The path of the edge as a layout sees it: the bends, and the ports' offsets as its ends. */
    public PointPath getEdgeLayout() {
        // A live view: each write goes straight into this realizer's bends and ports.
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

            // An offset from the source node's centre, not an absolute point.
            public Point2D2 getSourcePoint() {
                return getSourceOffset();
            }

            public Point2D2 getTargetPoint() {
                return getTargetOffset();
            }

            public void setSourcePoint(Point2D2 offset) {
                setSourceOffset(offset);
            }

            public void setTargetPoint(Point2D2 offset) {
                setTargetOffset(offset);
            }
        };
    }

    /** Binds this realizer to the edge it stands for. */
    public void setArc(Edge arc) {
        edge = arc;
    }

    /** Unbinds this realizer from its edge. */
    public void release() {
        edge = null;
    }

    public Edge edge() {
        return edge;
    }

    /** The state a {@link SwapCommand} carries over to the realizer that replaces this one: the selection. */
    public Object value() {
        // Only the selection is carried over; it comes back through assign.
        return Boolean.valueOf(selected);
    }

    public void assign(Object value) {
        // The value must be a Boolean; other types throw a ClassCastException.
        setSelected(((Boolean) value).booleanValue());
    }

    public Color getColor() {
        return getLineColor();
    }

    public void setColor(Color color) {
        setLineColor(color);
    }

    /** Tells the views of the graph that the realizer's look changed. */
    public void setChanged(boolean changed) {
        // Only a realizer bound to an edge of a GraphContext has views to tell; otherwise nothing
        // happens.
        if (changed && edge != null && edge.getGraph() instanceof GraphContext) {
            graph().updateViews();
        }
    }

    /** Takes the bends, ports, colour, curve and arrows of the given realizer; labels and selection stay. */
    public void applyState(EdgeRealizer state) {
        // Bends are copied as new points, so the two realizers never share a bend.
        clearBends();
        for (java.util.Iterator it = state.bends.iterator(); it.hasNext();) {
            Bend bend = (Bend) it.next();
            addBend(bend.getX(), bend.getY());
        }
        // Port offsets are copied by value; each realizer keeps its own ports.
        sourcePort.setOffsets(state.sourcePort.getOffsetX(), state.sourcePort.getOffsetY());
        targetPort.setOffsets(state.targetPort.getOffsetX(), state.targetPort.getOffsetY());
        lineColor = state.lineColor;
        curved = state.curved;
        sourceArrow = state.sourceArrow;
        targetArrow = state.targetArrow;
    }

    private byte state;

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public int size() {
        return labelCount();
    }

    public void draw(Graphics2D g) {
        paint(g);
    }

    {
        // Runs before any constructor body and after the ports are made, so the ports know their
        // owner before applyState.
        sourcePort.owner = this;
        targetPort.owner = this;
    }

    /** Whether the point lies on the edge's path, away from its ends. */
    public boolean contains(double x, double y) {
        return new ArcHitTester().isHit(this, bends, getPath(), x, y);
    }

    /** Whether the path meets the rectangle. */
    /** Whether a segment of the path meets the rectangle; with labels, a label's box counts too. */
    public boolean intersects(java.awt.geom.Rectangle2D box, boolean withLabels) {
        double[] c = new double[6];
        double lastX = 0, lastY = 0;
        // A moveto only sets the start point; only line segments are tested against the box.
        for (java.awt.geom.PathIterator it = getPath().getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == java.awt.geom.PathIterator.SEG_LINETO && box.intersectsLine(lastX, lastY, c[0], c[1])) {
                return true;
            }
            lastX = c[0];
            lastY = c[1];
        }
        // The labels are checked only when asked, after the path misses.
        for (int i = 0; withLabels && i < labelCount(); i++) {
            if (getLabel(i).getRect().intersects(box)) {
                return true;
            }
        }
        return false;
    }

    public Port getFirstPort() {
        return sourcePort;
    }

    public Port getSecondPort() {
        return targetPort;
    }

    public EdgeLabel labelAt(int index) {
        return getLabel(index);
    }

    public EdgeLabel get(int index) {
        return getLabel(index);
    }

    public int lineCount() {
        return bendCount();
    }

    /** A cursor over the bends. */
    public LabelCursor lines() {
        return LabelCursor.of(bends);
    }

    /** The first label, or null. */
    public EdgeLabel first() {
        return labels.isEmpty() ? null : getLabel(0);
    }

    /** A cursor over the bends. */
    public LabelCursor cursor() {
        return lines();
    }

    public EdgeLabel part(int index) {
        return getLabel(index);
    }

    public void remove(EdgeLabel label) {
        // The label keeps this realizer as its owner.
        labels.remove(label);
    }

    public void remove(Bend bend) {
        bends.remove(bend);
    }

    NodePort sourceNodePort;
    NodePort targetNodePort;

    public NodeRealizer getSource() {
        return sourceBounds();
    }

    public NodeRealizer getTarget() {
        return targetBounds();
    }

    /** The source end as an offset from the centre of the source node. */
    public Point2D2 getSourceOffset() {
        return new Point2D2(sourcePort.getOffsetX(), sourcePort.getOffsetY());
    }

    public void setSourceOffset(Point2D2 offset) {
        sourcePort.setOffsets(offset.x, offset.y);
    }

    public Point2D2 getTargetOffset() {
        return new Point2D2(targetPort.getOffsetX(), targetPort.getOffsetY());
    }

    public void setTargetOffset(Point2D2 offset) {
        targetPort.setOffsets(offset.x, offset.y);
    }

    public int hookCount() {
        return labelCount();
    }

    public EdgeLabel getHook(int index) {
        return getLabel(index);
    }
}
