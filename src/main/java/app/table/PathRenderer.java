/*
 * Draws an edge realizer from its bends and a prepared general path.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathRenderer

{

    public abstract void render(EdgeRealizer labels, BendList bends, GeneralPath generalpath, Graphics2D graphics2d);

}
