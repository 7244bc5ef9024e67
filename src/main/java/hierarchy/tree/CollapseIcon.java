/*
 * Draws a 16 by 16 icon: a white square inside a black one-pixel border with a horizontal black
 * bar across its middle, and restores the caller's drawing color afterwards.
 */
package hierarchy.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CollapseIcon implements Icon{
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color old = g.getColor();
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, getIconWidth() - 2, getIconHeight() - 2);
        g.setColor(Color.black);
        g.drawLine(x + 4, y + 8, x + getIconWidth() - 4, y + 8);
        g.drawRect(x + 1, y + 1, getIconWidth()-2, getIconHeight()-2);
        g.setColor(old);
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
