package app.scroll;

/** Moves a view to a world coordinate. */
public interface ScrollListener {
    /**
     * Each axis is moved by its own call.
     */
    void setX(double x);

    void setY(double y);
}
