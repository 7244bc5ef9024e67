package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * A Swing component floating in a view: the transform places the component's coordinates in the
 * world. The wrapper is stored in the component's client property "FloatingJComponent.Instance".
 */
final class FloatingComponent {
    private final JComponent component;
    private final AffineTransform transform;

    FloatingComponent(JComponent component, AffineTransform at) {
        this.component = component;
        // A copy, so later changes to the caller's transform do not move the component.
        this.transform = new AffineTransform(at);
        // Lets code that holds only the JComponent find this wrapper.
        component.putClientProperty("FloatingJComponent.Instance", this);
    }

    JComponent getComponent() {
        return component;
    }

    /** The world point in the coordinates of the floating component, or null if none maps there. */
    Point2D toComponent(double x, double y) {
        try {
            // The inverse is computed on every call; a singular transform, such as a scale of 0,
            // gives null.
            return transform.inverseTransform(new Point2D.Double(x, y), null);
        } catch (NoninvertibleTransformException e) {
            return null;
        }
    }

    /** The deepest component at the world point, or null if the point is outside the component. */
    JComponent componentAt(double x, double y) {
        Point2D p = toComponent(x, y);
        if (p == null) {
            return null;
        }
        // floor, not a cast: a cast truncates toward zero, so x -0.5 would become 0 instead of -1
        // and count as inside.
        return MouseRouter.findComponentAt(component, (int) Math.floor(p.getX()), (int) Math.floor(p.getY()));
    }
}
