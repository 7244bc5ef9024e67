/*
 * Hides an edge realizer by giving it a fully transparent copy of the color it had at
 * construction, and puts that captured color back on restore; both steps mark the realizer
 * changed.
 */
package app.table;

import java.awt.Color;

class ColorFadeAction implements FadeEffect {
    private final Session model;
    private final EdgeRealizer element;
    private final Color originalColor;

    ColorFadeAction(Session model, EdgeRealizer element) {
        this.model = model;
        this.element = element;
        this.originalColor = element.getColor();
    }

    public void fadeOut() {
        Color transparentColor = new Color(
                originalColor.getRed(),originalColor.getGreen(),
                originalColor.getBlue(), 0);
        element.setColor(transparentColor);
        element.setChanged(true);
    }

    public void restoreColor() {
        element.setColor(originalColor);
        element.setChanged(true);
    }
}
