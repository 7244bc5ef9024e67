package app.layout.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.geom.Outline;
import app.geom.Point2D2;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.table.NodeRealizer;
import app.table.EdgeLabel;
import app.table.EdgeRealizer;
import app.table.EdgeLabelSink;
import app.table.Figure;
import app.table.GraphContext;
import app.table.NodeLabel;
import app.table.NodeLabelSink;
import app.tools.NodeHider;
import layout.LayoutSettings;
import layout.PointPath;

/**
 * The balloon layouter. It picks a root, takes a breadth-first spanning tree from it and lays the
 * tree out radially: each node's children sit on a circle around it, and each child's subtree
 * keeps to its own wedge of the node's wedge (the root's wedge, or the child wedge centred on the
 * direction away from the parent), the wedges in proportion to the subtree radii. The circle is
 * the smallest on which the subtrees fit their wedges without overlap, at least the minimal edge
 * length; a compactness factor above one half shrinks it if overlaps are allowed, one below
 * widens it. The root keeps its centre; tree edges become straight; the other edges go to the
 * non-tree edge router. The core runs inside the stage {@link #getLayoutSettings()}; nodes that
 * the tree does not reach keep their places. On a view graph, with integrated labeling, the core
 * also places the labels of the sink models and keeps room for them ({@link #placeLabels}).
 */
public class LayouterSettings implements Layouter {
    private byte rootNodePolicy;
    private int preferredChildWedge = 340;
    private int preferredRootWedge = 360;
    private int minimalEdgeLength = 40;
    private double compactnessFactor = 0.5;
    private boolean allowOverlaps;
    private boolean fromSketchMode;
    private boolean integratedEdgeLabeling;
    private boolean chainStraighteningMode = true;
    private byte interleavedMode;
    private boolean integratedNodeLabeling;
    private boolean considerNodeLabels;
    private byte nodeLabelingPolicy;
    private boolean actOnSelectionOnly;
    private EdgeRouterChain nonTreeEdgeRouter;
    private final LayoutSettings layoutSettings = new LayoutSettings();

    public LayouterSettings() {
        // The stage calls this core, which accepts any graph; doLayout below runs the stage, not
        // layoutCore directly.
        layoutSettings.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraph graph) {
                return true;
            }

            public void doLayout(LayoutGraph graph) {
                layoutCore(graph);
            }
        });
    }

    /** 0: a node without incoming edges; 1: the node nearest to all others in hops; 2: the node with the least hops in sum. */
    public void setRootNodePolicy(byte rootNodePolicy) {
        this.rootNodePolicy = rootNodePolicy;
    }

    /** In degrees. */
    public int getPreferredChildWedge() {
        return preferredChildWedge;
    }

    public void setPreferredChildWedge(int preferredChildWedge) {
        this.preferredChildWedge = preferredChildWedge;
    }

    /** In degrees. */
    public int getPreferredRootWedge() {
        return preferredRootWedge;
    }

    public void setPreferredRootWedge(int preferredRootWedge) {
        this.preferredRootWedge = preferredRootWedge;
    }

    public int getMinimalEdgeLength() {
        return minimalEdgeLength;
    }

    public void setMinimalEdgeLength(int minimalEdgeLength) {
        this.minimalEdgeLength = minimalEdgeLength;
    }

    public double getCompactnessFactor() {
        return compactnessFactor;
    }

    public void setCompactnessFactor(double compactnessFactor) {
        this.compactnessFactor = compactnessFactor;
    }

    public boolean isAllowOverlaps() {
        return allowOverlaps;
    }

    public void setAllowOverlaps(boolean allowOverlaps) {
        this.allowOverlaps = allowOverlaps;
    }

    /** Whether children keep their order around the parent, and their angle if it is in their wedge. */
    public boolean isFromSketchMode() {
        return fromSketchMode;
    }

    public void setFromSketchMode(boolean fromSketchMode) {
        this.fromSketchMode = fromSketchMode;
    }

    public void setIntegratedEdgeLabeling(boolean integratedEdgeLabeling) {
        this.integratedEdgeLabeling = integratedEdgeLabeling;
    }

    /** Whether an only child goes straight on, even from a sketch. */
    public boolean isChainStraighteningMode() {
        return chainStraighteningMode;
    }

    public void setChainStraighteningMode(boolean chainStraighteningMode) {
        this.chainStraighteningMode = chainStraighteningMode;
    }

    /** 1: large and small subtrees take turns around the parent. */
    public byte getInterleavedMode() {
        return interleavedMode;
    }

    public void setInterleavedMode(byte interleavedMode) {
        this.interleavedMode = interleavedMode;
    }

    public void setIntegratedNodeLabeling(boolean integratedNodeLabeling) {
        this.integratedNodeLabeling = integratedNodeLabeling;
    }

    /** Whether a node takes the room of its labels too (on a view graph). */
    public void setConsiderNodeLabels(boolean considerNodeLabels) {
        this.considerNodeLabels = considerNodeLabels;
    }

    public void setNodeLabelingPolicy(byte nodeLabelingPolicy) {
        this.nodeLabelingPolicy = nodeLabelingPolicy;
    }

    /** Whether only the selected nodes are laid out (on a view graph). */
    public void setActOnSelectionOnly(boolean actOnSelectionOnly) {
        this.actOnSelectionOnly = actOnSelectionOnly;
    }

    public void setNonTreeEdgeRouter(EdgeRouterChain nonTreeEdgeRouter) {
        this.nonTreeEdgeRouter = nonTreeEdgeRouter;
    }

    /** The stage the core runs in. */
    public LayoutSettings getLayoutSettings() {
        return layoutSettings;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        NodeHider.doLayout(layoutSettings, graph, actOnSelectionOnly);
    }

    private void layoutCore(LayoutGraph graph) {
        if (graph.nodeCount() == 0) {
            return;
        }
        Element2 root = root(graph);
        Map children = new HashMap();
        Set treeEdges = new HashSet();
        List order = tree(root, children, treeEdges);
        Map radius = new HashMap();
        Map length = new HashMap();
        // Reverse breadth-first order measures every child before its parent, so the child radii
        // that measure reads already exist; index 0 is the root.
        for (int i = order.size() - 1; i >= 0; i--) {
            measure(graph, (Element2) order.get(i), i == 0, children, radius, length, treeEdges);
        }
        // The root is placed at its own centre, so it does not move; -π/2 aims its wedge at
        // negative y.
        place(graph, root, true, graph.getCenterX(root), graph.getCenterY(root), -Math.PI / 2, children, radius, length);
        EdgeMap nonTree = graph.createEdgeMap();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            if (treeEdges.contains(e)) {
                PointPath path = graph.getEdgeLayout(e);
                // Port offsets are relative to the node centres, as the path rebuild in
                // placeLabels shows, so the origin makes a straight edge from centre to centre.
                path.clear();
                path.setSourcePoint(Point2D2.ORIGIN);
                path.setTargetPoint(Point2D2.ORIGIN);
            } else {
                nonTree.setBool(e, true);
            }
        }
        if (nonTreeEdgeRouter != null) {
            // The router sees the non-tree marks under its selection key only while it runs;
            // finally removes them even if it throws.
            graph.addDataProvider(nonTreeEdgeRouter.getSelectionKey(), nonTree);
            try {
                nonTreeEdgeRouter.doLayout(graph);
            } finally {
                graph.removeDataProvider(nonTreeEdgeRouter.getSelectionKey());
            }
        }
        graph.disposeEdgeMap(nonTree);
        // Labels come last: a non-tree edge's labels follow its routed path, and every parameter
        // is computed against the final layout.
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            placeLabels(graph, ec.edge(), treeEdges.contains(ec.edge()), children, radius, length);
        }
    }

    private Element2 root(LayoutGraph graph) {
        Element2 best = graph.firstNode();
        if (rootNodePolicy == 0) {
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                if (!nc.node().inEdges().ok()) {
                    return nc.node();
                }
            }
            return best;
        }
        int bestValue = Integer.MAX_VALUE;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            // hops from the node to every node it reaches: the largest (centre) or their sum (weighted centre)
            Map hops = new HashMap();
            List queue = new ArrayList();
            hops.put(nc.node(), Integer.valueOf(0));
            queue.add(nc.node());
            int max = 0, sum = 0;
            for (int i = 0; i < queue.size(); i++) {
                Element2 n = (Element2) queue.get(i);
                int h = ((Integer) hops.get(n)).intValue();
                max = Math.max(max, h);
                sum += h;
                // Hops go over edges in both directions and only reached nodes count, so in a
                // graph of several parts max and sum cover the node's own part.
                for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
                    Element2 m = ec.edge().opposite(n);
                    if (!hops.containsKey(m)) {
                        hops.put(m, Integer.valueOf(h + 1));
                        queue.add(m);
                    }
                }
            }
            // Any policy other than 1 uses the sum. The strict comparison keeps the earlier node
            // on a tie.
            int value = rootNodePolicy == 1 ? max : sum;
            if (value < bestValue) {
                bestValue = value;
                best = nc.node();
            }
        }
        return best;
    }

    /** The breadth-first tree from the root; returns its nodes in breadth-first order. */
    private static List tree(Element2 root, Map children, Set treeEdges) {
        List order = new ArrayList();
        order.add(root);
        children.put(root, new ArrayList());
        for (int i = 0; i < order.size(); i++) {
            Element2 n = (Element2) order.get(i);
            for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
                Element2 m = ec.edge().opposite(n);
                // A node enters the tree once, through the first edge that reaches it; self-loops,
                // parallel and cross edges stay out of treeEdges and go to the router.
                if (!children.containsKey(m)) {
                    children.put(m, new ArrayList());
                    ((List) children.get(n)).add(m);
                    treeEdges.add(ec.edge());
                    order.add(m);
                }
            }
        }
        return order;
    }

    /** The node's edge length to its children and the radius of the circle around its subtree. */
    private void measure(LayoutGraph graph, Element2 n, boolean root, Map children, Map radius, Map length, Set treeEdges) {
        List kids = (List) children.get(n);
        // Only a non-root leaf reserves room for its node labels, since placeLabels puts them by
        // the direction from the parent.
        double own = own(graph, n, !root && kids.isEmpty());
        double sum = 0, largest = 0;
        for (int i = 0; i < kids.size(); i++) {
            double r = ((Double) radius.get(kids.get(i))).doubleValue();
            sum += r;
            largest = Math.max(largest, r);
        }
        double wedge = Math.toRadians(root ? preferredRootWedge : preferredChildWedge);
        double fit = 0;
        for (int i = 0; i < kids.size(); i++) {
            Element2 c = (Element2) kids.get(i);
            double r = ((Double) radius.get(c)).doubleValue();
            // Shares are in proportion to subtree radii, as in place, so the fit measured here
            // holds there.
            double share = wedge * r / sum;
            double room = 0;
            for (EdgeCursor ec = c.edges(); ec.ok(); ec.next()) {
                if (treeEdges.contains(ec.edge()) && ec.edge().opposite(c) == n) {
                    // placeLabels centres a tree edge's labels halfway along the gap between the
                    // parent's box and the child's circle, so the gap needs a label radius on each
                    // side.
                    room = 2 * labelRadius(sinkLabels(graph, ec.edge()));
                }
            }
            // A circle of radius r on the bisector of a wedge of angle s fits inside it at
            // distance r / sin(s/2); shares over π count as π. Example: r 10, s 60° gives 20.
            fit = Math.max(fit, Math.max(own + r + room, r / Math.sin(Math.min(share, Math.PI) / 2)));
        }
        // At factor 0.5 spread equals fit; 1 halves it, 0.25 doubles it. Without overlaps the
        // length never drops below fit, so only factors under 0.5 change it then.
        double spread = fit * 0.5 / compactnessFactor;
        double edgeLength = Math.max(minimalEdgeLength, allowOverlaps ? spread : Math.max(spread, fit));
        length.put(n, Double.valueOf(edgeLength));
        // The subtree circle reaches the farthest child circle: edge length plus the largest child
        // radius; a leaf has only its own.
        radius.put(n, Double.valueOf(kids.isEmpty() ? own : Math.max(own, edgeLength + largest)));
    }

    /** Puts the node's centre at (x, y) and its children in its wedge around the direction. */
    private void place(LayoutGraph graph, Element2 n, boolean root, double x, double y, double direction,
            Map children, Map radius, Map length) {
        graph.getBounds(n).setLocation(x - graph.getWidth(n) / 2, y - graph.getHeight(n) / 2);
        // A copy, so sorting here leaves the tree's child lists untouched.
        List kids = new ArrayList((List) children.get(n));
        if (kids.isEmpty()) {
            return;
        }
        double wedge = Math.toRadians(root ? preferredRootWedge : preferredChildWedge);
        double start = direction - wedge / 2;
        Map sketched = new HashMap();
        for (int i = 0; i < kids.size(); i++) {
            Element2 c = (Element2) kids.get(i);
            // Children are placed after their parent, so this is the angle of a child's input
            // position seen from the parent's new centre.
            double a = Math.atan2(graph.getCenterY(c) - y, graph.getCenterX(c) - x);
            while (a < start) {
                a += 2 * Math.PI;
            }
            // Brings the angle into [start, start + 2π) so it compares with the wedge. Example:
            // start -270°, atan2 120° becomes -240°.
            sketched.put(c, Double.valueOf(a - 2 * Math.PI >= start ? a - 2 * Math.PI : a));
        }
        if (fromSketchMode) {
            Collections.sort(kids, byValue(sketched));
        } else if (interleavedMode == 1) {
            Collections.sort(kids, Collections.reverseOrder(byValue(radius)));
            List turns = new ArrayList();
            // Largest and smallest alternate from the radius order: radii 5, 4, 3, 2, 1 give 5, 1,
            // 4, 2, 3.
            for (int i = 0, j = kids.size() - 1; i <= j; i++, j--) {
                turns.add(kids.get(i));
                if (i < j) {
                    turns.add(kids.get(j));
                }
            }
            kids = turns;
        }
        double sum = 0;
        for (int i = 0; i < kids.size(); i++) {
            sum += ((Double) radius.get(kids.get(i))).doubleValue();
        }
        double from = start;
        double reach = ((Double) length.get(n)).doubleValue();
        for (int i = 0; i < kids.size(); i++) {
            Element2 c = (Element2) kids.get(i);
            double share = wedge * ((Double) radius.get(c)).doubleValue() / sum;
            double angle = from + share / 2;
            // The sketch angle is clamped to the child's share. An only child under chain
            // straightening keeps the middle, which is the parent's own direction.
            if (fromSketchMode && !(chainStraighteningMode && kids.size() == 1)) {
                angle = Math.max(from, Math.min(from + share, ((Double) sketched.get(c)).doubleValue()));
            }
            place(graph, c, false, x + reach * Math.cos(angle), y + reach * Math.sin(angle), angle, children, radius, length);
            from += share;
        }
    }

    /** Orders the keys of the map by their values, the smallest first. */
    private static Comparator byValue(final Map values) {
        return new Comparator() {
            public int compare(Object a, Object b) {
                // Every key must have a Double value. Ties return 0 and Collections.sort is
                // stable, so tied children keep their previous order.
                return ((Double) values.get(a)).compareTo((Double) values.get(b));
            }
        };
    }

    /**
     * The radius around the node's centre that the node takes: its box, with the room of its labels
     * if they count, and for a leaf the labels that {@link #placeLabels} puts beside it.
     */
    private double own(LayoutGraph graph, Element2 n, boolean leaf) {
        double w = graph.getWidth(n), h = graph.getHeight(n);
        if (considerNodeLabels && graph instanceof GraphContext) {
            app.table.NodeRealizer realizer = ((GraphContext) graph).getRealizer(n);
            for (int i = 0; i < realizer.labelCount(); i++) {
                w = Math.max(w, realizer.getLabel(i).getWidth());
                h = Math.max(h, realizer.getLabel(i).getHeight());
            }
        }
        // Half the diagonal: the circle around the box. Example: 30 by 40 gives 25.
        double own = Math.sqrt(w * w + h * h) / 2;
        List labels = leaf ? sinkLabels(graph, n) : new ArrayList();
        if (!labels.isEmpty()) {
            double[] block = block(labels);
            // The first term bounds how far placeLabels moves the block centre off the node centre
            // by either policy; half the block diagonal covers the block around it.
            own = Math.max(own, Math.hypot((w + block[0]) / 2 + LABEL_GAP, (h + block[1]) / 2 + LABEL_GAP) + Math.hypot(block[0], block[1]) / 2);
        }
        return own;
    }

    /** The space between a label and what it is put beside. */
    private static final double LABEL_GAP = 4;

    /**
     * The labels with a sink model on the item's realizer that the core places, on a view graph: an
     * edge's with integrated edge labeling, a node's with integrated node labeling by policy 1 or 2.
     */
    private List sinkLabels(LayoutGraph graph, Object item) {
        List labels = new ArrayList();
        if (!(graph instanceof GraphContext)) {
            return labels;
        }
        if (item instanceof Edge && integratedEdgeLabeling) {
            EdgeRealizer realizer = ((GraphContext) graph).getRealizer((Edge) item);
            for (int i = 0; i < realizer.labelCount(); i++) {
                if (realizer.getLabel(i).getLabelModel() instanceof EdgeLabelSink) {
                    labels.add(realizer.getLabel(i));
                }
            }
        } else if (item instanceof Element2 && integratedNodeLabeling && (nodeLabelingPolicy == 1 || nodeLabelingPolicy == 2)) {
            NodeRealizer realizer = ((GraphContext) graph).getRealizer((Element2) item);
            for (int i = 0; i < realizer.labelCount(); i++) {
                if (realizer.getLabel(i).getLabelModel() instanceof NodeLabelSink) {
                    labels.add(realizer.getLabel(i));
                }
            }
        }
        return labels;
    }

    /** The width and height of the labels stacked one below the other. */
    private static double[] block(List labels) {
        double w = 0, h = 0;
        for (int i = 0; i < labels.size(); i++) {
            w = Math.max(w, ((Figure) labels.get(i)).getWidth());
            h += ((Figure) labels.get(i)).getHeight();
        }
        return new double[] {w, h};
    }

    /** How far from a point on an edge the labels put beside the edge there reach; 0 for none. */
    private static double labelRadius(List labels) {
        double[] block = block(labels);
        return labels.isEmpty() ? 0 : Math.hypot(block[0], block[1]) + LABEL_GAP;
    }

    /**
     * Puts the sink labels of the edge beside it, and those of a leaf at the end of a tree edge
     * beside the leaf: on the ray from its parent (policy 1) or level with it on the side away from
     * the parent (policy 2). A tree edge's labels sit halfway between its parent's box and the circle
     * of its child's subtree; another edge's at the middle of its path.
     */
    private void placeLabels(LayoutGraph graph, Edge e, boolean tree, Map children, Map radius, Map length) {
        Element2 parent = e.source(), child = e.target();
        // For a tree edge the parent is the end whose child list holds the other; any other edge
        // keeps source and target.
        if (tree && !((List) children.get(parent)).contains(child)) {
            parent = e.target();
            child = e.source();
        }
        double dx = graph.getCenterX(child) - graph.getCenterX(parent), dy = graph.getCenterY(child) - graph.getCenterY(parent);
        double d = Math.hypot(dx, dy);
        dx = d > 0 ? dx / d : 1;
        dy = d > 0 ? dy / d : 0;
        List labels = sinkLabels(graph, child);
        if (tree && ((List) children.get(child)).isEmpty() && !labels.isEmpty()) {
            double[] block = block(labels);
            double a = (graph.getWidth(child) + block[0]) / 2 + LABEL_GAP, b = (graph.getHeight(child) + block[1]) / 2 + LABEL_GAP;
            // Policy 1 stretches the unit ray to the border of the box of half sizes a and b; a
            // zero component divides to infinity and min takes the other. Policy 2 uses a only.
            double t = nodeLabelingPolicy == 1 ? Math.min(a / Math.abs(dx), b / Math.abs(dy)) : a;
            putLabels(graph, child, labels, graph.getCenterX(child) + (nodeLabelingPolicy == 1 ? t * dx : dx < 0 ? -a : a),
                    graph.getCenterY(child) + (nodeLabelingPolicy == 1 ? t * dy : 0));
        }
        labels = sinkLabels(graph, e);
        if (labels.isEmpty()) {
            return;
        }
        double x, y;
        if (tree) {
            double from = own(graph, parent, false);
            // Midpoint between the parent's box and the child's subtree circle. Example: own 20,
            // length 100, child radius 30 gives 45.
            double at = (from + ((Double) length.get(parent)).doubleValue() - ((Double) radius.get(child)).doubleValue()) / 2;
            x = graph.getCenterX(parent) + at * dx;
            y = graph.getCenterY(parent) + at * dy;
        } else {
            PointPath path = graph.getEdgeLayout(e);
            List points = new ArrayList();
            points.add(new Point2D2(graph.getCenterX(e.source()) + path.getSourcePoint().x, graph.getCenterY(e.source()) + path.getSourcePoint().y));
            for (int i = 0; i < path.size(); i++) {
                points.add(path.getPoint(i));
            }
            points.add(new Point2D2(graph.getCenterX(e.target()) + path.getTargetPoint().x, graph.getCenterY(e.target()) + path.getTargetPoint().y));
            double half = 0;
            for (int i = 1; i < points.size(); i++) {
                half += ((Point2D2) points.get(i - 1)).distanceTo((Point2D2) points.get(i)) / 2;
            }
            Point2D2 p = (Point2D2) points.get(0), q = p;
            // Stops once half the length is passed; half is then minus the overshoot, and the step
            // below moves back along the last segment. Example: segments 10 and 30 leave -20,
            // ending 10 into the second.
            for (int i = 1; i < points.size() && half >= 0; i++) {
                p = (Point2D2) points.get(i - 1);
                q = (Point2D2) points.get(i);
                half -= p.distanceTo(q);
            }
            d = p.distanceTo(q);
            dx = d > 0 ? (q.x - p.x) / d : 1;
            dy = d > 0 ? (q.y - p.y) / d : 0;
            x = q.x + half * dx;
            y = q.y + half * dy;
        }
        double[] block = block(labels);
        // Half the block's extent across the edge direction, plus the gap. For a horizontal edge
        // this is half the block height plus 4.
        double side = (block[0] * Math.abs(dy) + block[1] * Math.abs(dx)) / 2 + LABEL_GAP;
        // The normal keeps ny at or below 0, the negative-y side; on a vertical edge ny is 0 and
        // nx is -dy.
        double nx = dx > 0 ? dy : -dy, ny = -Math.abs(dx);
        putLabels(graph, e, labels, x + side * nx, y + side * ny);
    }

    /** Sets the parameters of the sink labels so that they lie stacked in a block centred on (x, y). */
    private static void putLabels(LayoutGraph graph, Object item, List labels, double x, double y) {
        double top = y - block(labels)[1] / 2;
        for (int i = 0; i < labels.size(); i++) {
            Figure label = (Figure) labels.get(i);
            top += label.getHeight();
            Outline box = new Outline(x - label.getWidth() / 2, top, label.getWidth(), label.getHeight());
            if (label instanceof EdgeLabel) {
                EdgeLabel edgeLabel = (EdgeLabel) label;
                Edge e = (Edge) item;
                // The label model stays; only its parameter is rebuilt from the box against the
                // current path and node bounds.
                edgeLabel.setModel(edgeLabel.getLabelModel(),
                        edgeLabel.getLabelModel().createModelParameter(box, graph.getEdgeLayout(e), graph.getBounds(e.source()), graph.getBounds(e.target())));
            } else {
                NodeLabel nodeLabel = (NodeLabel) label;
                nodeLabel.setModel(nodeLabel.getLabelModel(), nodeLabel.getLabelModel().createStateFor(box, graph.getBounds((Element2) item)));
            }
        }
    }
}
