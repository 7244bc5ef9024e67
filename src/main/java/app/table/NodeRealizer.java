package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.graph.Element2;
import layout.BoundsAccessor;

/**
 * A node realizer: the box of a node in a view graph, its colours, labels and selection state.
 * It also hosts flags that stay false.
 */
public class NodeRealizer implements BoundsAccessor {
    public static boolean FLAG;
    public static boolean assertsEnabled;
    public static boolean breakFlag;
    public static boolean controlFlag;
    public static boolean globalFlag;
    public static boolean altFlow;
    public static boolean flag;

    private double x;
    private double y;
    /**
     * A realizer made with the no-argument constructor starts as a 30 by 30 box at (0, 0).
     */
    private double width = 30;
    private double height = 30;
    private Color fillColor = Color.white;
    private Color lineColor = Color.black;
    private boolean selected;
    private final List labels = new ArrayList();
    Element2 node;

    public NodeRealizer() {
    }

    /** A realizer set up like the given one, with copies of its labels. */
    public NodeRealizer(NodeRealizer source) {
        // This goes through setFrame, so a subclass that overrides it also sees the copied frame.
        setFrame(source.getX(), source.getY(), source.getWidth(), source.getHeight());
        // AWT colours are immutable, so sharing the source's Color objects is enough.
        this.fillColor = source.getFillColor();
        this.lineColor = source.getLineColor();
        for (int i = 0; i < source.labelCount(); i++) {
            // Only each label's text is carried over; other label settings are not copied here.
            addLabel(new NodeLabel(source.getLabel(i).getText()));
        }
    }

    /** A new realizer of this realizer's class, set up like this one. */
    public NodeRealizer createCopy() {
        return createCopy(this);
    }

    /** A new realizer of this realizer's class, set up like the given one. */
    public NodeRealizer createCopy(NodeRealizer source) {
        // This always builds a plain NodeRealizer, so a subclass needs its own override to copy as
        // its own class.
        return new NodeRealizer(source);
    }

    /** The node this realizer stands for, or null. */
    public Element2 getNode() {
        return node;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        // For example, x 10 and width 30 give a centre x of 25.
        return getX() + getWidth() / 2;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2;
    }

    public void setLocation(double x, double y) {
        // Every location and size setter funnels into setFrame, so overriding that one method
        // catches all of them.
        setFrame(x, y, getWidth(), getHeight());
    }

    public void setSize(double width, double height) {
        setFrame(getX(), getY(), width, height);
    }

    public void setCenter(double x, double y) {
        // For example, a 30 by 30 node centred at (50, 50) gets its corner at (35, 35).
        setLocation(x - getWidth() / 2, y - getHeight() / 2);
    }

    /** Sets location and size; subclasses that delegate override this one method. */
    public void setFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean contains(double px, double py) {
        // The hit test uses getShape, so a subclass's outline counts rather than the plain frame.
        return getShape().contains(px, py);
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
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

    public void addLabel(NodeLabel label) {
        // Adding the label to another realizer later changes its owner but leaves it in this list.
        label.owner = this;
        labels.add(label);
    }

    public int labelCount() {
        return labels.size();
    }

    public NodeLabel getLabel(int index) {
        return (NodeLabel) labels.get(index);
    }

    /** The colour of selection handles. */
    public static Color handleColor() {
        // Each call returns a new Color object.
        return new Color(60, 60, 200);
    }

    /** The outline of the node. */
    protected Shape getShape() {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    /** Paints the node: its shape filled and outlined, thicker when selected, then its labels. */
    public void paint(Graphics2D g) {
        Shape shape = getShape();
        // A null fill colour skips the fill, and a null line colour skips the outline.
        if (getFillColor() != null) {
            g.setColor(getFillColor());
            g.fill(shape);
        }
        if (getLineColor() != null) {
            g.setColor(getLineColor());
            g.setStroke(isSelected() ? StrokeConstants.MARKER : StrokeConstants.DEFAULT);
            g.draw(shape);
        }
        // Details are painted over the shape but under the labels.
        paintDetails(g);
        for (int i = 0; i < labelCount(); i++) {
            NodeLabel label = getLabel(i);
            // Hidden labels and labels without text are not drawn.
            if (label.isVisible() && label.getText() != null) {
                Rectangle2D r = label.getRect();
                g.setFont(label.getFont());
                g.setColor(Color.black);
                // The baseline is the bottom of the label rectangle minus the font descent, so
                // descenders stay inside the rectangle.
                g.drawString(label.getText(), (float) r.getX(), (float) (r.getMaxY() - g.getFontMetrics().getDescent()));
            }
        }
    }

    /** Paints what a kind of node shows inside its shape; nothing here. */
    protected void paintDetails(Graphics2D g) {
    }

    /**
     * Finds where the ray from (x, y) at the angle theta, in radians, leaves or enters the node's
     * shape within the range, and puts that point into the given point. False when it does not cross.
     */
    public boolean findIntersection(double x, double y, double theta, double range, java.awt.geom.Point2D into) {
        Shape shape = getShape();
        double dx = Math.cos(theta), dy = Math.sin(theta);
        boolean inside = shape.contains(x, y);
        // The sampling step is at least 0.5, otherwise range / 400; a range of 1000 gives a step
        // of 2.5.
        double step = Math.max(0.5, range / 400);
        // Only the first change between inside and outside found by sampling counts. A range
        // shorter than one step runs no sample and returns false.
        for (double t = step; t <= range; t += step) {
            if (shape.contains(x + t * dx, y + t * dy) != inside) {
                double lo = t - step, hi = t;
                // Thirty halvings shrink the bracket to the step divided by 2^30.
                for (int i = 0; i < 30; i++) {
                    double mid = (lo + hi) / 2;
                    if (shape.contains(x + mid * dx, y + mid * dy) == inside) {
                        lo = mid;
                    } else {
                        hi = mid;
                    }
                }
                // hi is always on the far side of the border from the start point.
                into.setLocation(x + hi * dx, y + hi * dy);
                return true;
            }
        }
        return false;
    }

    /** Grows the rectangle, empty at first (negative size), over the node and its labels. */
    public void calcBounds(Rectangle2D bounds) {
        // Bounds is both an input and the output, so the union grows it in place.
        app.geom.Geometry.union(bounds, getShape().getBounds2D(), bounds);
        for (int i = 0; i < labelCount(); i++) {
            app.geom.Geometry.union(bounds, getLabel(i).getRect(), bounds);
        }
    }

    /** The view graph the node is in. */
    public GraphContext getContext() {
        // This throws when node is null or when its graph is not a GraphContext.
        return (GraphContext) node.getGraph();
    }

    /** The edges at the node. */
    public app.graph.EdgeList getEdgeList() {
        return new app.graph.EdgeList(node.edges());
    }

    /** The first label, or null. */
    public NodeLabel getLabelModel() {
        return labels.isEmpty() ? null : getLabel(0);
    }

    /** Finds where the segment from (x1, y1) to (x2, y2) crosses the node's border. */
    public boolean intersect(double x1, double y1, double x2, double y2, java.awt.geom.Point2D into) {
        // A zero-length segment gives a range of 0, so the result is false.
        return findIntersection(x1, y1, Math.atan2(y2 - y1, x2 - x1), Math.hypot(x2 - x1, y2 - y1), into);
    }

    public void translateX(double dx) {
        setLocation(getX() + dx, getY());
    }

    public void translateY(double dy) {
        setLocation(getX(), getY() + dy);
    }

    public Element2 getModel() {
        return getNode();
    }

    private byte state;

    public Rectangle2D getFrame() {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    /** The auto-bounds feature of a group node's realizer; null for other realizers. */
    public app.table.hierarchy.AutoBoundsFeature getTreeNode() {
        return null;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    private java.awt.geom.Rectangle2D.Double insets = new java.awt.geom.Rectangle2D.Double();

    /** The switch that fits a group node's box around its children, or null for other nodes. */
    public app.table.hierarchy.AutoBoundsFeature getAutoBoundsFeature() {
        return null;
    }

    public app.table.hierarchy.AutoBoundsFeature getAutoBounds() {
        return getAutoBoundsFeature();
    }

    public void setInsets(java.awt.geom.Rectangle2D.Double insets) {
        this.insets = insets;
    }

    /** The insets placed at the node's top left corner: their origin is where the inner box starts. */
    public java.awt.geom.Rectangle2D.Double getInsets() {
        // For example, a node at (100, 50) with insets (5, 10) gives an inner origin of (105, 60).
        return new java.awt.geom.Rectangle2D.Double(getX() + insets.x, getY() + insets.y, insets.width, insets.height);
    }

    private boolean locked;

    public double x() {
        return getX();
    }

    public double y() {
        return getY();
    }

    public void setOrigin(double x, double y) {
        setLocation(x, y);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int size() {
        return labelCount();
    }

    private boolean visible = true;
    private final List ports = new ArrayList();

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Whether the node's box and the rectangle overlap. */
    public boolean intersects(double x, double y, double width, double height) {
        // This tests the frame rectangle, not getShape.
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()).intersects(x, y, width, height);
    }

    public void addPort(NodePort port) {
        // The port's owner is set the same way as for labels.
        port.owner = this;
        ports.add(port);
    }

    public int portCount() {
        return ports.size();
    }

    public NodePort getPort(int index) {
        return (NodePort) ports.get(index);
    }

    public java.util.Iterator ports() {
        // The iterator walks a copy, so adding or removing ports while iterating does not affect
        // it.
        return new ArrayList(ports).iterator();
    }

    /** The location model of the node's ports: a route is an offset from the node's centre. */
    public Locator locator() {
        return new Locator() {
            public app.geom.Point2D2 locate(NodePort port, Route route) {
                // With the centre at (50, 50), a route of (10, -5) gives the point (60, 45). The
                // method below is the inverse.
                return new app.geom.Point2D2(getCenterX() + route.dx, getCenterY() + route.dy);
            }

            public Route locate(Route old, app.geom.Point2D2 point) {
                return new Route(point.x - getCenterX(), point.y - getCenterY());
            }
        };
    }

    /** The first label, or null. */
    public NodeLabel first() {
        return getLabelModel();
    }

    public int itemCount() {
        return portCount();
    }

    public NodePort item(int index) {
        return getPort(index);
    }

    public java.util.Iterator itemIterator() {
        return ports();
    }

    public void removeGroupAt(int index) {
        // This removes by position and leaves the port's owner field as it was.
        ports.remove(index);
    }

    public int bendCount() {
        return labelCount();
    }

    public NodeLabel bend(int index) {
        return getLabel(index);
    }

    public void removeBend(NodeLabel label) {
        removeLabel(label);
    }

    /** The switch that fits a group node's box around its children, or null for other nodes. */
    public app.table.hierarchy.AutoBoundsFeature getHandle() {
        return getAutoBoundsFeature();
    }

    private Color fillColor2;

    public void setFillColor2(Color fillColor2) {
        this.fillColor2 = fillColor2;
    }

    public void removeLabel(NodeLabel label) {
        // This removes by equality and leaves the label's owner field as it was.
        labels.remove(label);
    }

    public int hookCount() {
        return labelCount();
    }

    public NodeLabel getHook(int index) {
        return getLabel(index);
    }

    public int handleCount() {
        return portCount();
    }

    public java.util.Iterator handles() {
        return ports();
    }
}
