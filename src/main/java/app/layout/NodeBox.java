package app.layout;

import app.geom.Rect2D;

/** The box of the node with the given index. */
public class NodeBox {
    public int index;
    public Rect2D bounds;

    /**
     * Keeps the given rectangle itself, so later changes to it show here.
     */
    public NodeBox(int index, Rect2D bounds) {
        this.index = index;
        this.bounds = bounds;
    }
}
