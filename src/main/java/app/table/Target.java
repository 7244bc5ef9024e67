package app.table;

import app.geom.Geometry;
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * Wraps a canvas and paints it with alpha, rotation, shear and scale applied
 * around its center.
 */
final class Target implements Canvas {

    /**
     * Index for the current alpha value.
     */
    static final int ALPHA = 0;

    /**
     * Index for the current rotation angle.
     */
    static final int ROTATION = 1;

    /**
     * Index for the current shear x value.
     */
    static final int SHEAR_X = 2;

    /**
     * Index for the current shear y value.
     */
    static final int SHEAR_Y = 3;

    /**
     * Index for the current scale x value.
     */
    static final int SCALE_X = 4;

    /**
     * Index for the current scale y value.
     */
    static final int SCALE_Y = 5;

    /**
     * The wrapped canvas.
     */
    private final Canvas delegate;

    /**
     * The transform parameters, indexed by the constants above.
     */
    private final double[] parameters;

    /**
     * Reusable instance of Rectangle.
     */
    private final Rectangle bounds;

    /**
     * Constructs a target for the given canvas.
     *
     * @param delegate Canvas to be wrapped.
     */
    public Target(Canvas delegate) {
        this.delegate = delegate;
        // Index order is alpha, rotation, shear x, shear y, scale x, scale y; with these values
        // both scales are 0, so paintWith draws nothing until they are set.
        this.parameters = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
        // getBounds returns this same instance each call and overwrites it, so callers keep a copy
        // if they need the old value.
        this.bounds = new Rectangle(delegate.getBounds());
    }

    /**
     * Returns the bounds of the transformed delegate.
     */
    public Rectangle getBounds() {
        Rectangle delegateBounds = delegate.getBounds();
        double dx = delegateBounds.getCenterX();
        double dy = delegateBounds.getCenterY();
        AffineTransform transform = new AffineTransform();
        // Points are moved to the center, scaled, sheared, rotated and moved back, so every effect
        // pivots on the center.
        transform.translate(dx, dy);
        transform.rotate(parameters[ROTATION]);
        transform.shear(parameters[SHEAR_X], parameters[SHEAR_Y]);
        transform.scale(parameters[SCALE_X], parameters[SCALE_Y]);
        transform.translate(-dx, -dy);
        Geometry.transformBounds(delegateBounds.getX(), delegateBounds.getY(),
                delegateBounds.width, delegateBounds.height, transform,
                bounds);

        return bounds;
    }

    /**
     * Paints the delegate with the current transform.
     *
     * @param g the graphics context to be painted on.
     */
    public void paint(Graphics2D g) {
        paintWith(g, false);
    }

    /**
     * Draws the delegate with the current transform.
     *
     * @param g
     *            the graphics context to be painted on.
     */
    public void drawTo(Graphics2D g) {
        paintWith(g, true);
    }

    /**
     * Paints using a transformed delegate context.
     *
     * @param g
     *            the graphics context to be painted on.
     * @param delegatePaint
     *            if to call delegate.drawTo.
     */
    private void paintWith(Graphics2D g, boolean delegatePaint) {

        // A zero scale collapses the delegate, so nothing is painted and g is left untouched.
        if (0.0 == parameters[SCALE_X] || 0.0 == parameters[SCALE_Y]) {
            return;
        }

        // Transform and composite are saved so g is restored unchanged after painting.
        AffineTransform transform = g.getTransform();
        Composite composite = g.getComposite();

        // Applies the current alpha
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                (float) parameters[ALPHA]));

        Rectangle delegateBounds = delegate.getBounds();
        double dx = delegateBounds.getCenterX();
        double dy = delegateBounds.getCenterY();
        AffineTransform transform2 = new AffineTransform();
        transform2.translate(dx, dy);
        transform2.rotate(parameters[ROTATION]);
        transform2.shear(parameters[SHEAR_X], parameters[SHEAR_Y]);
        transform2.scale(parameters[SCALE_X], parameters[SCALE_Y]);
        transform2.translate(-dx, -dy);

        // Concatenates with the current transform, so the effect is relative to the existing view.
        g.transform(transform2);

        if (delegatePaint) {
            delegate.drawTo(g);
            // With altFlow set, the delegate is both drawn and painted.
            if (NodeRealizer.altFlow) {
                delegate.paint(g);
            }
        } else {
            delegate.paint(g);
        }

        g.setComposite(composite);
        g.setTransform(transform);
    }

    /**
     * Returns the parameters.
     */
    static double[] getParameters(Target target) {
        // Returns the live array; writes change the next paint and the next getBounds.
        return target.parameters;
    }

    /**
     * Returns the delegate.
     */
    static Canvas getDelegate(Target target) {
        return target.delegate;
    }

    static double[] valuesOf(Target target) {
        return getParameters(target);
    }
}
