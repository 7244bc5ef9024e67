package app.table;

import app.view.ScrollListener;

/**
 * Forwards scroll offsets to a shape.
 */
final class ShapeAdapter implements ScrollListener {

    /**
     * Shape that receives the offsets.
     */
    private NodeRealizer target;

    /**
     * Creates an adapter for the given shape
     */
    public ShapeAdapter(NodeRealizer target) {
        this.target = target;
    }

    /**
     * Translates the shape by the given x offset.
     */
    public void onMoveX(double offset) {
        // Offsets are passed on unchanged; a null target throws NullPointerException.
        target.translateX(offset);
    }

    /**
     * Translates the shape by the given y offset.
     */
    public void onMoveY(double y) {
        target.translateY(y);
    }

    /**
     * Returns the shape to be scrolled.
     */
    public NodeRealizer getTarget() {
        return target;
    }

    /**
     * Sets the shape to be scrolled.
     */
    public void setTarget(NodeRealizer target) {
        // Later offsets go to the new shape; the previous one keeps its current position.
        this.target = target;
    }
}
