/*
 * Holds one body's move: the body and its coordinates before and after, set once in final fields,
 * as handed to NodeChangeListener.onChange.
 */
package app.layout.force;

/** A body moved from the old coordinates to the new ones. */
public class NodeChangeEvent {
    private final ForceBody node;
    /**
     * The coordinates are copied as numbers when the event is built, so they keep their values
     * when the body moves again.
     */
    private final double oldX, oldY, oldZ, newX, newY, newZ;

    public NodeChangeEvent(ForceBody node, double oldX, double oldY, double oldZ, double newX, double newY, double newZ) {
        this.node = node;
        this.oldX = oldX;
        this.oldY = oldY;
        this.oldZ = oldZ;
        this.newX = newX;
        this.newY = newY;
        this.newZ = newZ;
    }

    public ForceBody getNode() {
        return node;
    }

    public double getOldX() {
        return oldX;
    }

    public double getOldY() {
        return oldY;
    }

    public double getOldZ() {
        return oldZ;
    }

    public double getNewX() {
        return newX;
    }

    public double getNewY() {
        return newY;
    }

    public double getNewZ() {
        return newZ;
    }
}
