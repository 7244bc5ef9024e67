/*
 * Two paint hooks, below and above, each given the graphics and the graph.
 */
package app.table;

import java.awt.Graphics2D;

public interface PaintLayer {

    void paintBelow(Graphics2D graphics2d, GraphContext graph);

    void paintAbove(Graphics2D graphics2d, GraphContext graph);
}
