package app.table;

import java.awt.Graphics2D;

import app.geom.Outline;

/** Paints a label in a box, and gives the outline it covers. */
interface FigurePainter {
    Outline getOutline(Figure figure);

    Outline getSelectionOutline(Figure figure);

    /**
     * The box comes from the caller, not from the figure's own rect.
     */
    void paint(Figure figure, Graphics2D g, double x, double y, double width, double height);

    void paintSelection(Figure figure, Graphics2D g, double x, double y, double width, double height);
}
