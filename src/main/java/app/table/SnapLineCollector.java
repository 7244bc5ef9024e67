package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.geom.Point2D2;
import app.graph.Element2;
import app.graph.NodeCursor;

/**
 * Snaps a dragged box to the snap lines that the other nodes of a view offer in pairs (gap,
 * equal-gap and centre lines, see {@link SnapLineBuilder}). A line within the snap distance (in
 * view pixels) of the box's matching side moves the drag onto it, and its guide is shown.
 */
class SnapLineCollector {
    private double lineExtension = 20;
    private boolean distanceSnapping = true;
    private boolean centerSnapping = true;
    private double snapDistance = 10;

    private final List nodeLines = new ArrayList();
    private final List segmentLines = new ArrayList();
    private EditorView view;
    private Point2D2 origin;
    private Rectangle box;
    private Painter overlay;

    private final Painter drawable = new Painter() {
        public void paint(Graphics2D g) {
            if (overlay != null) {
                overlay.paint(g);
            }
        }

        public Rectangle getBounds() {
            // A rectangle of negative size when there is no guide, so no area is repainted.
            return overlay != null ? overlay.getBounds() : new Rectangle(0, 0, -1, -1);
        }
    };

    static double lineExtension(SnapLineCollector collector) {
        return collector.lineExtension;
    }

    static boolean distanceSnapping(SnapLineCollector collector) {
        return collector.distanceSnapping;
    }

    static boolean centerSnapping(SnapLineCollector collector) {
        return collector.centerSnapping;
    }

    /** Shows the guide of the line the last snap moved onto. */
    Painter getDrawable() {
        return drawable;
    }

    void setView(EditorView view) {
        this.view = view;
    }

    /**
     * Starts a drag from the origin of the box, which holds the moved nodes: collects the lines of
     * every pair of other nodes in the view's graph.
     */
    void begin(Point2D2 origin, List movedNodes, List movedBends, Set fixed, Rectangle box) {
        this.origin = origin;
        this.box = box;
        nodeLines.clear();
        segmentLines.clear();
        // setView must have been called before this.
        EditSession graph = view.getGraph();
        SnapLineBuilder builder = new SnapLineBuilder(this, graph, nodeLines, segmentLines);
        for (NodeCursor a = graph.nodes(); a.ok(); a.next()) {
            for (NodeCursor b = graph.nodes(); b.ok(); b.next()) {
                Element2 n1 = a.node();
                Element2 n2 = b.node();
                // The index order takes each unordered pair once and never a node with itself; no
                // pair with a moved node offers lines.
                if (n1.index() < n2.index() && !movedNodes.contains(n1) && !movedNodes.contains(n2)) {
                    NodeRealizer r1 = graph.getRealizer(n1);
                    NodeRealizer r2 = graph.getRealizer(n2);
                    // The horizontal overlap of the two nodes: x 0 to 50 and 30 to 100 give 30 to
                    // 50; with no overlap start exceeds end.
                    double start = Math.max(r1.getX(), r2.getX());
                    double end = Math.min(r1.getX() + r1.getWidth(), r2.getX() + r2.getWidth());
                    builder.collectSnapLines(n1, n2, false, start, end);
                }
            }
        }
    }

    /** The drag point moved so the box lands on the nearest line in reach, or the point itself. */
    Point2D2 snap(Point2D2 point) {
        // Cleared first, so a drag that snaps to nothing leaves no old guide showing.
        overlay = null;
        if (box == null) {
            return point;
        }
        // The box centre's x and the vertical offset after the drag so far.
        double cx = box.getCenterX() + point.x - origin.x;
        double dy = point.y - origin.y;
        SnapLine best = null;
        // Starts at the reach in world units: 10 view pixels at zoom 2 are 5 units, so only lines
        // within that distance can win.
        double bestMove = snapDistance / view.getZoom();
        for (int i = 0; i < nodeLines.size(); i++) {
            SnapLine line = (SnapLine) nodeLines.get(i);
            // Only a line whose span holds the box centre can catch it.
            if (cx < line.getFrom() || cx > line.getTo()) {
                continue;
            }
            double side = line.getType() == 1 ? box.getMinY() : line.getType() == 2 ? box.getMaxY() : box.getCenterY();
            double move = line.getPosition().y - (side + dy);
            // With <= a later line at the same distance replaces an earlier one.
            if (Math.abs(move) <= Math.abs(bestMove)) {
                best = line;
                bestMove = move;
            }
        }
        if (best == null) {
            return point;
        }
        // A zero-height extent from the line's start to its end at the line's height.
        overlay = best.createOverlay(new Rectangle2D.Double(best.getFrom(), best.getPosition().y, best.getTo() - best.getFrom(), 0));
        // Only y moves; x is never snapped here.
        return new Point2D2(point.x, point.y + bestMove);
    }

    /** Ends the drag: forgets the lines and the guide. */
    void reset() {
        nodeLines.clear();
        segmentLines.clear();
        box = null;
        overlay = null;
    }
}
