/*
 * Bundles the cluster feature's pieces so they share one state. The handler builds a grouping and
 * a node list at the start of a run and releases them at the end; the policies and the radius
 * layout hand that grouping to the attraction force and the radius adjuster module. The cohesion
 * force pulls each member towards a cached centre of its cluster's members. The observer drops a
 * cluster's cached centre when a member moves, so it is rebuilt on demand.
 */
package app.layout.force;

import java.util.HashMap;
import java.util.Map;

import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;

/**
 * The parts of the cluster feature. The clusters are the group nodes of the graph: each is sized
 * to its members and pulled towards them (attraction), nodes push each other apart (repulsion),
 * and members are pulled towards the centre of their cluster's members (cohesion).
 */
class ClusterModel {
    private final LayoutPolicies policies = new LayoutPolicies();
    private final RadiusLayout clusters = new RadiusLayout();
    private final LayoutStep module = new RadiusAdjuster(clusters);
    private final ForceModel attraction = new ChildAttractionForce(policies);
    private final ForceModel repulsion = new RepulsionForce();
    /** Cluster to the centre of its members; an entry is dropped when a member moves. */
    private final Map centres = new HashMap();

    private final LayoutListener handler = new LayoutListener() {
        public void onBegin(LayoutGraph graph) {
            // A flat graph leaves the grouping null, which the observer and the cohesion force
            // check before using it.
            Grouping grouping = Grouping.isFlat(graph) ? null : new Grouping(graph);
            policies.grouping = grouping;
            clusters.grouping = grouping;
            clusters.nodes = new NodeList(graph);
            centres.clear();
        }

        public void onEnd(LayoutGraph graph) {
            if (clusters.grouping != null) {
                clusters.grouping.dispose();
            }
            policies.grouping = null;
            clusters.grouping = null;
            clusters.nodes = null;
            centres.clear();
        }
    };

    private final NodeChangeListener observer = new NodeChangeListener() {
        public void onChange(NodeChangeEvent event) {
            if (clusters.grouping != null) {
                // Only the moved node's own cluster is invalidated; its centre is recomputed on
                // the next cohesion call.
                centres.remove(clusters.grouping.getParent(event.getNode().getNode()));
            }
        }
    };

    private final ForceModel cohesion = new ForceModel() {
        public Point3D apply(ForceBody body, LayoutState state, MutableVector3 v) {
            Grouping grouping = clusters.grouping;
            Element2 cluster = grouping == null ? null : grouping.getParent(body.getNode());
            if (cluster == null) {
                return v;
            }
            Vector3 centre = (Vector3) centres.get(cluster);
            if (centre == null) {
                centre = new Vector3();
                NodeList members = grouping.getChildren(cluster);
                for (NodeCursor nc = members.nodes(); nc.ok(); nc.next()) {
                    Point3D p = state.getLayoutGraph().findNode(nc.node()).getPosition();
                    // Each member adds its position divided by the member count, so the sum is the
                    // mean; members at x 0 and 10 give 5.
                    centre.addCoords(p.getX() / members.size(), p.getY() / members.size(), p.getZ() / members.size());
                }
                centres.put(cluster, centre);
            }
            // The pull is the offset divided by the preferred edge length, floored at EPSILON
            // against division by zero; an offset of 50 with length 100 adds 0.5.
            double scale = 1.0 / Math.max(state.getUpperBound(), ForceModel.EPSILON);
            v.addCoords((centre.getX() - body.getX()) * scale, (centre.getY() - body.getY()) * scale, (centre.getZ() - body.getZ()) * scale);
            return v;
        }
    };

    LayoutListener getHandler() {
        return handler;
    }

    LayoutStep getModule() {
        return module;
    }

    NodeChangeListener getObserver() {
        return observer;
    }

    ForceModel getAttractionModel() {
        return attraction;
    }

    ForceModel getRepulsionModel() {
        return repulsion;
    }

    ForceModel getCohesionModel() {
        return cohesion;
    }
}
