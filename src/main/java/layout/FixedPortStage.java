/*
 * Keeps the end points of edges with strong port constraints fixed across the core layout. It
 * first records the source and target point of each edge whose constraint, read from the providers
 * under DataKeys.SOURCE_PORT_KEY and DataKeys.TARGET_PORT_KEY, is strong. It then runs the core
 * layout and finally writes the recorded points back. Edges without a strong constraint, or in a
 * graph lacking these providers, keep whatever points the core layout gives them.
 */
package layout;

import app.layout.AbstractLayoutStage;

import app.layout.LayoutGraph;

import app.geom.Point2D2;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import util.Maps;

public class FixedPortStage extends AbstractLayoutStage {
    /**
     * Reports true for every graph; whether the core layouter can handle it is not checked here.
     */
    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        boolean shortCircuit = LayoutGraph.shortCircuit;
        DataProvider sourceConstraints = graph.getDataProvider(DataKeys.SOURCE_PORT_KEY);
        DataProvider targetConstraints = graph.getDataProvider(DataKeys.TARGET_PORT_KEY);
        EdgeMap sourcePoints = Maps.createEdgeMap();
        EdgeMap targetPoints = Maps.createEdgeMap();
        EdgeCursor cursor = graph.edges();
        Edge edge = null;
        Object current = null;
        boolean restoring;
        // remember the end points of edges with strong port constraints
        while (true) {
            if (cursor.valid()) {
                edge = cursor.edge();
                // current holds the source provider here only so it can be tested for null; in the
                // second loop it holds a recorded source point.
                current = sourceConstraints;
                if (shortCircuit) {
                    restoring = true;
                    break;
                }
                if (current != null) {
                    PortConstraint sourceConstraint = (PortConstraint) sourceConstraints.get(edge);
                    if ((sourceConstraint != null) && (sourceConstraint.isStrong())) {
                        sourcePoints.set(edge,
                                graph.getSourcePoint(edge));
                    }
                }
                if (targetConstraints != null) {
                    PortConstraint targetConstraint = (PortConstraint) targetConstraints.get(edge);
                    if ((targetConstraint != null) && (targetConstraint.isStrong())) {
                        targetPoints.set(edge,
                                graph.getTargetPoint(edge));
                    }
                }
                cursor.advance();
                if (!shortCircuit)
                    continue;
            }
            // Points must be recorded before this call, which may move them; the fresh cursor then
            // walks all edges again for restoring.
            doLayoutCore(graph);
            cursor = graph.edges();
            restoring = false;
            break;
        }

        // put the remembered end points back after the core layout
        while (true) {
            // restoring alternates per edge: the else branch loads the next edge and its saved
            // source point, and this branch writes any saved points and advances. Once the cursor
            // is invalid with restoring false, the method returns.
            if (restoring) {
                Point2D2 sourcePoint = (Point2D2) current;
                if (sourcePoint != null)
                    graph.setSourcePoint(edge, sourcePoint);
                Point2D2 targetPoint = (Point2D2) targetPoints.get(edge);
                if (targetPoint != null)
                    graph.setTargetPoint(edge, targetPoint);
                cursor.advance();
                if (!shortCircuit) {
                    restoring = false;
                    continue;
                }
            } else if (cursor.valid()) {
                edge = cursor.edge();
                current = sourcePoints.get(edge);
                restoring = true;
                continue;
            }
            return;
        }
    }
}
