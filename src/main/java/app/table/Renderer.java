package app.table;

import java.awt.Graphics2D;

/**
 * Draws an EdgeLabelList onto the given graphics context.
 */
public interface Renderer {

    public abstract void render(EdgeLabelList labels, Graphics2D graphics2d);
}
