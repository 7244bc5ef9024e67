package app.render;

import java.awt.Color;
import java.awt.Stroke;

/** The colour and stroke an edge is drawn with. */
public class RenderStyle {
    /**
     * Both fields are final; another look needs a new style.
     */
    private final Color color;
    private final Stroke stroke;

    public RenderStyle(Color color, Stroke stroke) {
        this.color = color;
        this.stroke = stroke;
    }

    public Color getColor() {
        return color;
    }

    public Stroke getStroke() {
        return stroke;
    }
}
