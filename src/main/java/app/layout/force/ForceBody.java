package app.layout.force;

import app.graph.Element2;

/**
 * The simulation body of a node as the forces read it: position, size, mass and the state of its
 * movement. Positions are centres.
 */
public interface ForceBody {
    Element2 getNode();

    Point3D getPosition();

    double getX();

    double getY();

    double getZ();

    double getWidth();

    double getHeight();

    /** The radius of the sphere that stands for the node. */
    double getRadius();

    double getMass();

    double getWeight();

    /** In [0, 1]; 1 keeps the node where it is. */
    double getInertia();

    /** The node's current speed factor in [0, 1]. */
    double getSpeed();

    /** How the node's last move agrees with the one before: the cosine of the angle between them. */
    double getTrend();

    /** A fixed node is not moved by forces. */
    boolean isFixed();

    /** A locked node cannot move at all: its inertia is 1. */
    boolean isLocked();

    boolean isGroupNode();

    /** The body of the group that contains the node, or null at the top level. */
    ForceBody getParent();

    /** An excluded node is not in the graph while the layout runs (it is hidden). */
    boolean isExcluded();

    boolean isOnRowBorder();

    boolean isOnColumnBorder();

    /**
     * Other names for the methods above; overriding one does not change what the other returns.
     */
    default Element2 getGraphNode() {
        return getNode();
    }

    default Point3D getLocation() {
        return getPosition();
    }

    default boolean isGroup() {
        return isGroupNode();
    }

    /** A node on a column border moves horizontally only. */
    default boolean isHorizontal() {
        return isOnColumnBorder();
    }

    /**
     * The counterpart of isHorizontal for row borders.
     */
    default boolean isVertical() {
        return isOnRowBorder();
    }
}
