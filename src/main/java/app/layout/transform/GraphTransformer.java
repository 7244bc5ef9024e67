package app.layout.transform;

import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.tools.NodeHider;
import layout.BoundsAccessor;
import layout.PointPath;

/**
 * Transforms a graph's layout as a whole: mirrors it on the x or y axis, rotates it, scales it
 * (the node sizes too, if asked) or translates it. Mirroring, rotation and scaling keep the centre
 * of the graph's bounding box in place; they move the node centres and the bends, and turn the
 * edge end offsets with them. With "selection only" the unselected nodes stay as they are.
 */
public class GraphTransformer implements Layouter {
    public static final int MIRROR_X_AXIS = 0;
    public static final int MIRROR_Y_AXIS = 1;
    public static final int ROTATE = 2;
    public static final int SCALE = 3;
    public static final int TRANSLATE = 4;

    private int operation = SCALE;
    private double rotationAngle;
    private double scaleFactor = 1;
    private boolean scaleNodeSize;
    private double translateX;
    private double translateY;
    private boolean actOnSelectionOnly;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    /** The angle in degrees, clockwise on the screen. */
    public double getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(double rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public boolean isScaleNodeSize() {
        return scaleNodeSize;
    }

    public void setScaleNodeSize(boolean scaleNodeSize) {
        this.scaleNodeSize = scaleNodeSize;
    }

    public double getTranslateX() {
        return translateX;
    }

    public void setTranslateX(double translateX) {
        this.translateX = translateX;
    }

    public double getTranslateY() {
        return translateY;
    }

    public void setTranslateY(double translateY) {
        this.translateY = translateY;
    }

    public void setActOnSelectionOnly(boolean actOnSelectionOnly) {
        this.actOnSelectionOnly = actOnSelectionOnly;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        NodeHider.doLayout(new Layouter() {
            public boolean canLayout(LayoutGraph graph) {
                return true;
            }

            public void doLayout(LayoutGraph graph) {
                transform(graph);
            }
        }, graph, actOnSelectionOnly);
    }

    private void transform(LayoutGraph graph) {
        // The centre is taken once, before anything moves, so every node and bend turns around the
        // same point. Because the box is integer, the centre can fall on a half unit.
        java.awt.Rectangle box = graph.getBoundingBox();
        double cx = box.getCenterX(), cy = box.getCenterY();
        // the linear part (a b / c d) around the centre, then the shift
        double a = 1, b = 0, c = 0, d = 1, dx = 0, dy = 0;
        switch (operation) {
            case MIRROR_X_AXIS:
                d = -1;
                break;
            case MIRROR_Y_AXIS:
                a = -1;
                break;
            // With y growing downward this turns clockwise on screen: at 90 degrees, a point to
            // the right of the centre moves below it.
            case ROTATE:
                double t = Math.toRadians(rotationAngle);
                a = Math.cos(t);
                b = -Math.sin(t);
                c = Math.sin(t);
                d = Math.cos(t);
                break;
            case SCALE:
                a = d = scaleFactor;
                break;
            // Any operation value other than the four above translates.
            default:
                dx = translateX;
                dy = translateY;
        }
        // Node sizes change only when scaling with scaleNodeSize. A rotated node keeps its width
        // and height, so its box does not turn.
        double size = operation == SCALE && scaleNodeSize ? scaleFactor : 1;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            BoundsAccessor n = graph.getBounds(nc.node());
            // Nodes move by their centre, and the corner is recomputed from the new size. Scaling
            // by 2 moves a centre 10 right of the box centre to 20 right of it.
            double x = n.getX() + n.getWidth() / 2 - cx, y = n.getY() + n.getHeight() / 2 - cy;
            double w = n.getWidth() * size, h = n.getHeight() * size;
            n.setSize(w, h);
            n.setLocation(cx + a * x + b * y + dx - w / 2, cy + c * x + d * y + dy - h / 2);
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            PointPath path = graph.getEdgeLayout(ec.edge());
            for (int i = 0; i < path.size(); i++) {
                double x = path.getPoint(i).x - cx, y = path.getPoint(i).y - cy;
                path.setPoint(i, cx + a * x + b * y + dx, cy + c * x + d * y + dy);
            }
            // the end offsets turn with the nodes; scaled, they grow with the node size
            path.setSourcePoint(offset(path.getSourcePoint(), a, b, c, d, size));
            path.setTargetPoint(offset(path.getTargetPoint(), a, b, c, d, size));
        }
    }

    private Point2D2 offset(Point2D2 p, double a, double b, double c, double d, double size) {
        // Scaling changes offsets by the node size only, so with fixed node sizes the ends stay
        // put on their nodes. The other operations turn the offsets by the linear part, and
        // translation leaves them unchanged.
        if (operation == SCALE) {
            return new Point2D2(p.x * size, p.y * size);
        }
        return new Point2D2(a * p.x + b * p.y, c * p.x + d * p.y);
    }

    /**
     * The angle in degrees (0 to 179) that, with the graph rotated by it, lets the view of the
     * given size show the graph at the largest zoom.
     */
    public static double findBestFitRotationAngle(LayoutGraph graph, int width, int height) {
        double best = 0, bestZoom = -1;
        // 180 degrees gives the same extent as 0, so half a turn in whole-degree steps is enough.
        for (int angle = 0; angle < 180; angle++) {
            double t = Math.toRadians(angle), cos = Math.cos(t), sin = Math.sin(t);
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                BoundsAccessor n = graph.getBounds(nc.node());
                for (int corner = 0; corner < 4; corner++) {
                    // Only node corners count; bends do not widen the extent.
                    double x = n.getX() + (corner % 2) * n.getWidth(), y = n.getY() + (corner / 2) * n.getHeight();
                    // This is the same matrix as ROTATE uses, so the returned angle can be passed
                    // to it.
                    double rx = cos * x - sin * y, ry = sin * x + cos * y;
                    minX = Math.min(minX, rx);
                    maxX = Math.max(maxX, rx);
                    minY = Math.min(minY, ry);
                    maxY = Math.max(maxY, ry);
                }
            }
            // The 1e-9 floor keeps a zero extent from dividing by zero. An empty graph gives the
            // same zoom for every angle, so 0 is returned.
            double zoom = Math.min(width / Math.max(maxX - minX, 1e-9), height / Math.max(maxY - minY, 1e-9));
            // A zoom must beat the best by more than 1e-9, so near ties keep the smaller angle.
            if (zoom > bestZoom + 1e-9) {
                bestZoom = zoom;
                best = angle;
            }
        }
        return best;
    }
}
