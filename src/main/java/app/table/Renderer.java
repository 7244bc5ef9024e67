package app.table;

import java.awt.Graphics2D;

/**
 * Draws an EdgeRealizer onto the given graphics context.
 */
public interface Renderer {

    public abstract void render(EdgeRealizer labels, Graphics2D graphics2d);
}
