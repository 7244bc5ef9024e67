/*
 * Holds the mutable layout state of one graph node: its position, size, radius, physical
 * parameters, last move and flags for grouping and partition borders. getPosition returns the
 * body's own position vector, so a caller holding it sees later moves. recordMove keeps the last
 * move and derives the trend from it. isLocked is derived from inertia, and isExcluded from
 * whether the node still has a graph.
 */
package app.layout.force;

import app.graph.Element2;

/** The writable body of a node. */
public class NodeData implements ForceBody {
    private final Element2 node;
    private final Vector3 position = new Vector3();
    private final Vector3 lastMove = new Vector3();
    private final double width;
    private final double height;
    private double radius;
    /**
     * No setter changes the mass, so it stays 1.0 for every body.
     */
    private double mass = 1.0;
    private double weight;
    private double inertia;
    private double mobility = 1.0;
    private double speed;
    private double trend;
    private boolean fixed;
    private boolean groupNode;
    private boolean hasChildren;
    private ForceBody parent;
    /**
     * Package-visible so that the RowBorder constructor can set it directly on the bodies that lie
     * on a row line.
     */
    boolean onRowBorder;
    boolean onColumnBorder;

    /** A body centred at (x, y) for a node of the given size; its radius is half the box diagonal. */
    public NodeData(Element2 node, double x, double y, double width, double height) {
        this.node = node;
        this.width = width;
        this.height = height;
        // The radius is the circle through the box corners: a 6 by 8 node gets sqrt(36 + 64) / 2 =
        // 5.
        this.radius = Math.sqrt(width * width + height * height) / 2;
        position.setCoords(x, y, 0);
    }

    public Element2 getNode() {
        return node;
    }

    public Point3D getPosition() {
        return position;
    }

    public double getX() {
        return position.getX();
    }

    public double getY() {
        return position.getY();
    }

    public double getZ() {
        return position.getZ();
    }

    public void setX(double x) {
        position.setX(x);
    }

    public void setY(double y) {
        position.setY(y);
    }

    void setPosition(double x, double y, double z) {
        position.setCoords(x, y, z);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getMass() {
        return mass;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getInertia() {
        return inertia;
    }

    public void setInertia(double inertia) {
        this.inertia = inertia;
    }

    /** How far the node follows its forces, in [0, 1]. */
    public double getMobility() {
        return mobility;
    }

    public void setMobility(double mobility) {
        this.mobility = mobility;
    }

    public double getSpeed() {
        return speed;
    }

    void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getTrend() {
        return trend;
    }

    /** The node's last move. */
    Vector3 getLastMove() {
        return lastMove;
    }

    /** Records a move; the trend becomes the cosine of the angle to the previous move, 0 if either is zero. */
    void recordMove(double dx, double dy, double dz) {
        // len is the product of the new and previous move lengths, so the division below yields
        // the cosine. For example, a previous move (0, 2, 0) followed by (0, 3, 0) gives 6 / 6 =
        // 1, and following (1, 0, 0) with (0, 2, 0) gives 0.
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz) * lastMove.length();
        trend = len == 0 ? 0 : (dx * lastMove.getX() + dy * lastMove.getY() + dz * lastMove.getZ()) / len;
        // The previous move is read above before it is overwritten here, so the order of these
        // lines matters.
        lastMove.setCoords(dx, dy, dz);
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isLocked() {
        // An inertia of 1 or more locks the body; anything below 1 leaves it unlocked.
        return inertia >= 1.0;
    }

    public boolean isGroupNode() {
        return groupNode;
    }

    public void setGroupNode(boolean groupNode) {
        this.groupNode = groupNode;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public ForceBody getParent() {
        return parent;
    }

    public void setParent(ForceBody parent) {
        this.parent = parent;
    }

    public boolean isExcluded() {
        // A node whose graph is null marks its body as excluded.
        return node.getGraph() == null;
    }

    public boolean isOnRowBorder() {
        return onRowBorder;
    }

    public boolean isOnColumnBorder() {
        return onColumnBorder;
    }

    public String toString() {
        return "body of " + node + " at " + position;
    }
}
