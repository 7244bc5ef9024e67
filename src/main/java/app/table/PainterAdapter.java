/*
 * Figure painter wrapping another: both paint calls go straight to the wrapped painter, while the
 * outline and the selection outline it returns are first passed through adjustOutline along with
 * the figure.
 */
package app.table;

import app.geom.Outline;
import java.awt.Graphics2D;

class PainterAdapter extends AbstractFigurePainter

{

    

    PainterAdapter(FigurePainter figurePainter)

    {

painter = figurePainter;

    }

    

    public Outline getOutline(Figure figure)

    {

        return adjustOutline(figure, painter.getOutline(figure));

    }

    

    public Outline getSelectionOutline(Figure figure)

    {

        return adjustOutline(figure, painter.getSelectionOutline(figure));

    }

    

    public void paint(Figure figure, Graphics2D graphics2d, double d, double d1, double d2, 

            double d3)

    {

painter.paint(figure, graphics2d, d, d1, d2, d3);

    }

    

    public void paintSelection(Figure figure, Graphics2D graphics2d, double d, double d1, 

            double d2, double d3)

    {

painter.paintSelection(figure, graphics2d, d, d1, d2, d3);

    }

    /**
     * Set once in the constructor; supplies all drawing and the raw outlines.
     */
    private final FigurePainter painter;


}
