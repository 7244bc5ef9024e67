package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Something a view draws over or under its graph: it paints itself within its bounds. */
public interface Painter {
    /**
     * Painting uses world coordinates and stays inside the area getBounds reports.
     */
    void paint(Graphics2D g);

    /** The area the painter paints, in world coordinates. */
    Rectangle getBounds();
}
