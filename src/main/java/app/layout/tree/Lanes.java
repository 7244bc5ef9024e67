package app.layout.tree;

import app.algo.grid.Grid;
import app.algo.grid.Lane;

/** The lanes of a grid along one axis, by index, with the sizes the table layout sets on them. */
public abstract class Lanes {
    protected final Grid grid;

    protected Lanes(Grid grid) {
        this.grid = grid;
    }

    /**
     * Every accessor below casts the lane to Lane, so subclasses must hand out the grid's Lane
     * objects.
     */
    public abstract Object laneAt(int index);

    public abstract int laneCount();

    /** A marked lane holds a part of a table and keeps its size. */
    public void markLane(Object lane, boolean mark) {
        ((Lane) lane).setFixed(mark);
    }

    public double sizeOf(Object lane) {
        return ((Lane) lane).getSize();
    }

    public void setSize(Object lane, double size) {
        ((Lane) lane).setSize(size);
    }

    public double getMin(Object lane) {
        return ((Lane) lane).getMin();
    }

    public void setMin(Object lane, double min) {
        ((Lane) lane).setMin(min);
    }

    public double getSpan(Object lane) {
        return ((Lane) lane).getSpan();
    }

    public void setSpan(Object lane, double span) {
        ((Lane) lane).setSpan(span);
    }
}
