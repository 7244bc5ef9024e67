package app.layout.force;

import java.util.List;

import app.graph.NodeMap;

/** Keeps every node to the rules of its regions: a force that pushes a node back into place. */
class RegionConstraint implements ForceModel {
    private final NodeMap regions;

    /** @param regions node to its list of {@link ShapeRegion}s, or to nothing */
    RegionConstraint(NodeMap regions) {
        this.regions = regions;
    }

    public Point3D apply(ForceBody node, LayoutState context, MutableVector3 forceVector) {
        // A node with no list gets no push.
        List list = (List) regions.get(node.getNode());
        if (list != null) {
            // The regions add their pushes into the one vector, in list order; the upper bound
            // serves as the edge length.
            for (int i = 0; i < list.size(); i++) {
                ((ShapeRegion) list.get(i)).push(node, forceVector, context.getUpperBound());
            }
        }
        return forceVector;
    }
}
