package app.layout.force;

import app.graph.ListCell;
import app.graph.Element2;
import app.layout.grouping.Grouping;

/**
 * Adjusts the radius of each cluster node so that it encloses all of
 * its member nodes.
 */
final class RadiusAdjuster implements LayoutStep {

    /** The algorithm to provide this step. */
    private final RadiusLayout owner;

    /**
     * Creates a step that adjusts cluster node radii based on children.
     * @param  algorithm  the layout algorithm this step services
     */
    RadiusAdjuster(RadiusLayout algorithm) {
        owner = algorithm;
    }

    /**
     * Examines all of the cluster nodes that are not fixed and sets the
     * radius of each from the extent of its members, blended with the
     * previous radius.
     * @param  state   the current running state of the layout
     * @param  info    the associated nodes and edges
     */
    public void process(LayoutState state, GraphInfo info) {
        boolean C = ForceFlags.active;

        Grouping clust = RadiusLayout.getClusterGraph(owner);
        if (clust == null)
            return;

        // Nodes are walked from last to first. Nodes that are not clusters, and fixed clusters,
        // are left unchanged.
        for (ListCell cell = RadiusLayout.getNodes(owner).lastCell(); cell != null;
                cell = cell.prev()) {
            Element2 node = (Element2) cell.data();
            if (clust.isCluster(node) && !info.getAttributes(node).isFixed()) {

                app.graph.NodeList members = clust.getChildren(node);
                // The sentinels let the first member set the bounds. A cluster without members
                // keeps them, its extents become negative infinity, and the 50.0 floor below gives
                // the radius.
                double minX = Double.MAX_VALUE;
                double minY = Double.MAX_VALUE;
                double minZ = Double.MAX_VALUE;
                double maxX = -Double.MAX_VALUE;
                double maxY = -Double.MAX_VALUE;
                double maxZ = -Double.MAX_VALUE;

                for (ListCell curs = members.firstCell(); curs != null;
                        curs = curs.next()) {
                    ForceBody member =
                            info.getAttributes((Element2) curs.data());
                    double x = member.getX();
                    double y = member.getY();
                    double z = member.getZ();
                    double r = member.getRadius();
                    // Each member counts as a sphere: its center plus or minus its radius on every
                    // axis.
                    minX = Math.min(minX, x - r);
                    maxX = Math.max(maxX, x + r);
                    minY = Math.min(minY, y - r);
                    maxY = Math.max(maxY, y + r);
                    minZ = Math.min(minZ, z - r);
                    maxZ = Math.max(maxZ, z + r);
                    if (C)
                        return;
                }

                NodeData data = info.getPosition(node);
                // The raw radius is half the largest extent on any axis, and never less than 50.0.
                double radius =
                        Math.max(50.0, Math.max(
                        Math.max((maxX - minX) / 2.0, (maxY - minY) / 2.0),
                        (maxZ - minZ) / 2.0));

                // Apply a diminishing weight so don't over react to the
                // immediate window of information that is available.
                radius = 0.6 * radius + 0.4 * data.getRadius();

                data.setRadius(radius);
            }
            if (C)
                break;
        } // for each outer node

    }
} // end of class RadiusAdjuster
