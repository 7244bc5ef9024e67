/*
 * A Painter that can also draw itself onto a given Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;

interface Canvas extends Painter
{
  public abstract void drawTo(Graphics2D paramGraphics2D);
}
