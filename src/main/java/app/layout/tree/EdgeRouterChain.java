package app.layout.tree;

import java.util.ArrayList;
import java.util.List;

import app.geom.Point2D2;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import layout.BundlingStyle;
import layout.PointPath;

/**
 * The stage that routes the edges a layouter marks under the selection key (the non-tree edges of
 * the balloon layout) with a router that reads its marks under the same key, then bundles the
 * straight ones if the bundling style says so.
 */
public class EdgeRouterChain implements Layouter {
    private Object selectionKey = "app.layout.tree.EdgeRouterChain.SELECTION_KEY";
    private Layouter router;
    private final BundlingStyle edgeBundling = new BundlingStyle();

    /** The router: an edge router with a selection key, or {@link #getStraightLineRouter()}. */
    public void setRouter(Object router) {
        // Anything that is not a Layouter fails here with a ClassCastException.
        this.router = (Layouter) router;
    }

    public Object getSelectionKey() {
        return selectionKey;
    }

    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    public BundlingStyle getEdgeBundling() {
        return edgeBundling;
    }

    /** A router that makes the marked edges straight lines from centre to centre. */
    public Layouter getStraightLineRouter() {
        return new Layouter() {
            public boolean canLayout(LayoutGraph graph) {
                return true;
            }

            public void doLayout(LayoutGraph graph) {
                DataProvider marks = graph.getDataProvider(selectionKey);
                for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                    if (marks == null || marks.getBool(ec.edge())) {
                        PointPath path = graph.getEdgeLayout(ec.edge());
                        path.clear();
                        path.setSourcePoint(Point2D2.ORIGIN);
                        path.setTargetPoint(Point2D2.ORIGIN);
                    }
                }
            }
        };
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        // Without a router the edges keep their paths, and only bundling runs.
        if (router != null) {
            router.doLayout(graph);
        }
        if (edgeBundling.getDefaultBundle().isBundled() && edgeBundling.getBundlingStrength() > 0) {
            bundle(graph);
        }
    }

    private void bundle(LayoutGraph graph) {
        DataProvider marks = graph.getDataProvider(selectionKey);
        List edges = new ArrayList();
        double cx = 0, cy = 0;
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            // Only marked edges with no bends and distinct ends are bundled, so edges the router
            // bent keep their routes. When no provider is registered, all edges qualify.
            if ((marks == null || marks.getBool(e)) && graph.getEdgeLayout(e).size() == 0 && !e.isSelfLoop()) {
                edges.add(e);
                // These are sums of midpoints; divided by the count below they give the mean. With
                // no qualifying edge the second loop does not run, so nothing divides by zero.
                cx += middle(graph, e).x;
                cy += middle(graph, e).y;
            }
        }
        double strength = edgeBundling.getBundlingStrength();
        for (int i = 0; i < edges.size(); i++) {
            Edge e = (Edge) edges.get(i);
            Point2D2 m = middle(graph, e);
            // Each edge gets one bend, moved from its midpoint toward the mean midpoint by the
            // strength. At 0.5, a midpoint of (0, 0) and a mean of (10, 20) give (5, 10).
            graph.getEdgeLayout(e).addPoint(m.x + strength * (cx / edges.size() - m.x), m.y + strength * (cy / edges.size() - m.y));
        }
    }

    private static Point2D2 middle(LayoutGraph graph, Edge e) {
        return new Point2D2((graph.getCenterX(e.source()) + graph.getCenterX(e.target())) / 2,
                (graph.getCenterY(e.source()) + graph.getCenterY(e.target())) / 2);
    }
}
