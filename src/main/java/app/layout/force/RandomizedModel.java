package app.layout.force;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.graph.EdgeCursor;
import app.graph.Element2;
import app.layout.LayoutGraph;

/**
 * The parts of the randomized feature. Before the run the nodes are scattered at random; after
 * every iteration each node draws one other node at random and one of its neighbours. The
 * repulsion pushes a node away from its drawn node only, and the attraction pulls it towards its
 * drawn neighbour only, so an iteration costs one pair per node.
 */
class RandomizedModel {
    private final Map drawnNodes = new HashMap();
    private final Map drawnNeighbors = new HashMap();

    private final LayoutStep module = new LayoutStep() {
        public void execute(LayoutState state, GraphInfo info) {
            // Collects every body's node so that random draws can pick by index.
            List nodes = new ArrayList();
            for (Iterator it = info.bodies().iterator(); it.hasNext();) {
                NodeData d = (NodeData) it.next();
                nodes.add(d.getNode());
            }
            for (int i = 0; i < nodes.size(); i++) {
                Element2 n = (Element2) nodes.get(i);
                // A node may draw itself; the repulsion then skips it.
                drawnNodes.put(n, nodes.get(state.getRandom().nextInt(nodes.size())));
                // A node with no edges gets no neighbour, so the attraction leaves it alone.
                if (n.degree() > 0) {
                    EdgeCursor ec = n.edges();
                    // Moves forward a random number of steps in [0, degree - 1], so every edge is
                    // equally likely.
                    for (int k = state.getRandom().nextInt(n.degree()); k > 0; k--) {
                        ec.next();
                    }
                    drawnNeighbors.put(n, ec.edge().opposite(n));
                }
            }
        }
    };

    private final LayoutStep updater = new LayoutStep() {
        public void execute(LayoutState state, GraphInfo info) {
            // Side of the scatter square. For example, spacing 50 and 16 nodes give a 200 by 200
            // square around the centre.
            double side = info.getSpacing() * Math.sqrt(info.getNodeCount());
            Point3D centre = info.getCenter();
            for (Iterator it = info.bodies().iterator(); it.hasNext();) {
                NodeData d = (NodeData) it.next();
                // Fixed and locked nodes keep their places, and every moved node keeps its z.
                if (!d.isFixed() && !d.isLocked()) {
                    state.getContext().moveNode(d, centre.getX() + (state.getRandom().nextDouble() - 0.5) * side,
                            centre.getY() + (state.getRandom().nextDouble() - 0.5) * side, d.getZ());
                }
            }
            // The draws are made after the scatter, for the new positions.
            module.execute(state, info);
        }
    };

    private final LayoutListener handler = new LayoutListener() {
        public void onBegin(LayoutGraph graph) {
            // Clears the draws at both begin and end, so nothing carries over from one run to the
            // next.
            drawnNodes.clear();
            drawnNeighbors.clear();
        }

        public void onEnd(LayoutGraph graph) {
            onBegin(graph);
        }
    };

    /** Pulls a node towards its drawn neighbour, by the distance in edge lengths. */
    private final ForceModel attraction = new ForceModel() {
        public Point3D apply(ForceBody body, LayoutState state, MutableVector3 v) {
            Element2 other = (Element2) drawnNeighbors.get(body.getNode());
            if (other != null) {
                Point3D p = state.getLayoutGraph().findNode(other).getPosition();
                // The length of the pull is the distance in edge lengths. For example, distance
                // 200 and length 100 add a vector of length 2.
                double scale = 1.0 / Math.max(state.getUpperBound(), ForceModel.EPSILON);
                v.addCoords((p.getX() - body.getX()) * scale, (p.getY() - body.getY()) * scale, (p.getZ() - body.getZ()) * scale);
            }
            return v;
        }
    };

    /** Pushes a node away from its drawn node, by the square of an edge length over the distance. */
    private final ForceModel repulsion = new ForceModel() {
        public Point3D apply(ForceBody body, LayoutState state, MutableVector3 v) {
            Element2 other = (Element2) drawnNodes.get(body.getNode());
            if (other != null && other != body.getNode()) {
                Point3D p = state.getLayoutGraph().findNode(other).getPosition();
                double d = Math.max(body.getPosition().distanceTo(p), ForceModel.EPSILON);
                // Multiplied by the offset of length d, this gives a push of length (L/d)^2. For
                // example, L 100 and d 50 push with length 4.
                double f = MathUtil.pow(state.getUpperBound() / d, 2) / d;
                v.addCoords((body.getX() - p.getX()) * f, (body.getY() - p.getY()) * f, (body.getZ() - p.getZ()) * f);
            }
            return v;
        }
    };

    LayoutStep getModule() {
        return module;
    }

    LayoutStep getUpdater() {
        return updater;
    }

    LayoutListener getHandler() {
        return handler;
    }

    ForceModel getAttractionModel() {
        return attraction;
    }

    ForceModel getRepulsionModel() {
        return repulsion;
    }
}
