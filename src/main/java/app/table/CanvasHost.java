package app.table;

import java.awt.Component;
import java.awt.Frame;

/**
 * The CanvasHost interface defines what the owner of a canvas must provide.
 */
public interface CanvasHost {
    // Returns the model object the canvas holds.
    DiagramModel getModel();

    // Asks the canvas to repaint.
    void repaint();

    // Sets the view rectangle.
    void setViewRect(double x, double y, double width, double height);

    // Returns the Frame that contains the canvas.
    Frame getFrame();

    // Returns the component that does the rendering.
    Component getCanvas();
}
