/*
 * Zooms a graph view when the mouse wheel turns over its canvas; attach and detach add and remove
 * the listener on a view's canvas component. mouseWheelMoved turns wheel units into a new zoom
 * through scaleFor and clamps it to the min and max. It can cap zooming out at the zoom that fits
 * the content, then repositions the view point, pads the world rectangle and updates the view.
 * When animated, updatePopup plays a SizeAnimation at the cursor and paintIndicator draws corner
 * marks. Both read lastEvent, which every wheel event sets.
 */
package app.table;

import app.anim.AnimationPlayer;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * A mouse wheel listener that zooms the view it is attached to.
 */
public class WheelZoomListener implements MouseWheelListener, ModeHost, AnimationController {

    /**
     * Defaults: the wheel is not inverted, zoom is enabled and there is no animation. The bounds
     * are effectively open; Double.MIN_VALUE is the smallest positive double, so the clamp still
     * keeps the zoom above zero.
     */
    public WheelZoomListener() {
        this.invertWheel = false;
        this.zoomEnabled = true;
        minZoom = Double.MIN_VALUE;
        maxZoom = Double.MAX_VALUE;
        animated = false;
        this.setIndicatorColor(new Color(60, 60, 60));
    }

    public void attach(GraphView handle) {
        handle.getCanvasComponent().addMouseWheelListener(this);
    }

    public void detach(GraphView handle) {
        handle.getCanvasComponent().removeMouseWheelListener(this);
    }

    private boolean zoomEnabled;
    private boolean invertWheel;

    private double minZoom;
    private double maxZoom;
    private boolean animated;

    /**
     * When true, zooming out stops at the zoom that fits the context bounding box into the view.
     */
    private boolean centerZoom = false;

    public void setCenterZoom(boolean centerZoom) {
        this.centerZoom = centerZoom;
    }

    public boolean isCenterZoom() {
        return centerZoom;
    }

    /**
     * Set before the source check, so even ignored events replace it.
     */
    protected MouseWheelEvent lastEvent;

    /**
     * Only events whose source is a ZoomPane are handled. The pane's parent must be a GraphView, or
     * the cast below throws.
     */
    public void mouseWheelMoved(MouseWheelEvent e) {
        lastEvent = e;
        Object o = e.getSource();
        if (!(o instanceof ZoomPane)) {
            return;
        }
        ZoomPane pane = (ZoomPane) o;

        GraphView handle = (GraphView) pane.getParent();

        // World point under the cursor before the zoom changes, used to keep that point under the
        // cursor afterwards.
        double currX = pane.toWorldX(e.getX());
        double currY = pane.toWorldY(e.getY());

        double currZoom = pane.getZoom();

        int i = 0;
        // Block scrolling uses the raw rotation and unit scrolling uses getUnitsToScroll. Any
        // other scroll type leaves i at 0, so nothing happens.
        if (e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
            i = e.getWheelRotation();
        } else if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
            i = e.getUnitsToScroll();
        }

        if (i != 0) {
            // Captured before setZoom so the old view point can be restored or shifted.
            Point2D offset = pane.getViewPoint();

            // scaleFor looks only at the sign, so 3 units zoom as far as 1: from 1.0, units 3
            // gives 0.8.
            double zoom = scaleFor(currZoom, i);
            // The minimum is applied last, so if min exceeds max the result is min.
            zoom = Math.max(Math.min(zoom, this.getMaxZoom()),
                this.getMinZoom());
            if (this.isCenterZoom()) {
                Rectangle rect = (handle.getContext().getBoundingBox());
                Dimension size = handle.getViewSize();
                double w = zoom * rect.width;
                double h = zoom * rect.height;

                // View size minus a 10 pixel margin, never below 10.
                double availWidth = Math.max(10, size.width - 10);
                double availHeight = Math.max(10, size.height - 10);

                // Zooming out stops at the zoom that fits the content into the view
                if (i > 0 && availWidth > w && availHeight > h) {
                    // Example: a 1000x500 box in a 610x410 view gives 600x400 available space. At
                    // zoom 0.5 the content is 500x250 and fits, so the zoom becomes min(0.6, 0.8)
                    // = 0.6.
                    zoom = Math.min(availWidth / rect.width, availHeight / rect.height);
                }
            }

            // If clamping or fitting left the zoom unchanged, there is no repositioning, padding
            // or popup.
            if (zoom != currZoom) {
                handle.setZoom(zoom);

                // True when zoom is enabled and Ctrl is not held; the old view point is then
                // restored.
                if (acceptsEvent(e)) {
                    handle.setViewPoint(offset.getX(), offset.getY());
                    if (NodeRealizer.controlFlag) {
                        double newX = pane.toWorldX(e.getX());
                        double newY = pane.toWorldY(e.getY());

                        // Same cursor correction as the else branch, applied after the old view
                        // point is restored.
                        handle.setViewPoint(offset.getX() + currX -
                            newX, offset.getY() + currY - newY);
                    }
                } else {
                    // Keep the point under the cursor in place
                    double newX = pane.toWorldX(e.getX());
                    double newY = pane.toWorldY(e.getY());

                    // Example: the cursor's world x was 100 and is 120 after zooming, so the view
                    // x moves by -20 and the same world point returns under the cursor.
                    handle.setViewPoint(offset.getX() + currX -
                        newX, offset.getY() + currY - newY);
                }
                // Resets the world rectangle around the content after each zoom change.
                this.padBounds(handle);
                handle.updateView();
                if (this.isAnimated()) {
                    this.updatePopup(i, currZoom, zoom);
                }
            }
        }
    }

    /**
     * Calculates the new zoom from the current zoom and
     * the wheel rotation units.
     *
     * @param currZoom pane's current zoom scale.
     * @param units # of units the wheel was rotated
     * @return zoom amount
     */
    protected double scaleFor(double currZoom, int units) {
        // mouseWheelMoved only calls this with nonzero units.
        if (units == 0) {
            return currZoom;
        }
        // Inversion swaps which wheel direction zooms in.
        if (invertWheel) {
            units *= -1;
        }
        if (units > 0) {
            // Each event changes the zoom by a factor of 1.25: 2.0 becomes 1.6 for positive units
            // and 2.5 for negative ones.
            return currZoom / 1.25;
        } else {
            return currZoom * 1.25;
        }

    }

    protected void padBounds(GraphView handle) {
        Rectangle bounds = handle.getContext().getBoundingBox();
        // 20 world units on every side, so width and height each grow by 40.
        int padding = 20;
        handle.setWorldRect(bounds.x - padding, bounds.y - padding,
            bounds.width + padding * 2, bounds.height + padding * 2);
    }

    /**
     * Returns true if the view point should stay fixed while zooming
     * for the specified mouse wheel event.
     */
    protected boolean acceptsEvent(MouseWheelEvent e) {
        return isZoomEnabled() &&
            (e.getModifiers() & MouseWheelEvent.CTRL_MASK) == 0;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public double getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public double getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(double minZoom) {
        this.minZoom = minZoom;
    }

    public boolean isInvertWheel() {
        return invertWheel;
    }

    public void setInvertWheel(boolean invertWheel) {
        this.invertWheel = invertWheel;
    }

    private AnimationPlayer popupController;
    private SizeAnimation wheelPopup;
    /**
     * Set through setPopupSuppressed. While true, updatePopup still creates its objects but plays
     * nothing.
     */
    private boolean popupSuppressed = false;

    void updatePopup(double delta, double oldzoom, double newzoom) {
        if (lastEvent == null) {
            return;
        }
        if (!(lastEvent.getSource() instanceof ZoomPane)) {
            return;
        }
        ZoomPane pane = (ZoomPane) lastEvent.getSource();
        GraphView handle = (GraphView) pane.getParent();

        // Created once, for the first view seen; later calls reuse them whatever view the event
        // came from.
        if (wheelPopup == null) {
            wheelPopup = new SizeAnimation(this, handle, true);
            popupController = new AnimationPlayer(false);
            popupController.addListener(new ModeListener(this));
            popupController.addListener(handle);
        }
        if (!popupSuppressed) {
            // Positive wheel units, which zoom out unless the wheel is inverted, make the popup
            // shrink.
            wheelPopup.shrink = (delta > 0);
            wheelPopup.centerX = lastEvent.getX();
            wheelPopup.centerY = lastEvent.getY();
            popupController.play(wheelPopup);
        }
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isAnimated() {
        return animated;
    }

    protected void paintIndicator(Graphics2D g2, int posX, int posY, int w, int h, double alpha, MouseWheelEvent e) {
        // Alpha 0 gives an opaque 255 and alpha 1 gives 51, so the marks fade as alpha rises.
        int alphaVal = (int) (255 * (1 - .8 * alpha));
        Color c = new Color(getIndicatorColor().getRed(),
            getIndicatorColor().getGreen(), getIndicatorColor().getBlue(),
            alphaVal);
        g2.setStroke(StrokeConstants.BASIC_STROKE);
        g2.setColor(c);
        int dim = 15;
        int type = 0;
        // The direction comes from lastEvent, not from the e argument.
        if (lastEvent.getWheelRotation() < 0) {
            // UL Handle
            GeneralPath ul = new GeneralPath(type, 5);

            ul.moveTo(posX, posY + dim);
            // Both control points sit at the corner, giving a rounded bracket from (posX, posY+15)
            // to (posX+15, posY).
            ul.curveTo(posX, posY, posX, posY, posX + dim, posY);

            g2.draw(ul);

            // UR Handle
            AffineTransform at = AffineTransform.getScaleInstance(-1, 1);
            // Maps x to 2*posX + w - x, mirroring the mark across the box's vertical centre; with
            // posX 10 and w 100, x 10 lands at 110. y shifts down by 1.
            at.translate(-2 * posX - w, 1);
            g2.draw((at.createTransformedShape(ul)));

            // BL Handle
            at = AffineTransform.getScaleInstance(1, -1);
            at.translate(1, -2 * posY - h);
            g2.draw((at.createTransformedShape(ul)));

            // BR Handle
            at = AffineTransform.getScaleInstance(-1, -1);
            at.translate(-2 * posX - w, -2 * posY - h);
            g2.draw((at.createTransformedShape(ul)));

            // Without NodeRealizer.controlFlag only the outward set is drawn; with it the inward
            // set is drawn as well.
            if (!NodeRealizer.controlFlag) {
                return;
            }
        }
        // UL Handle
        GeneralPath ul = new GeneralPath(type, 5);

        ul.moveTo(posX, posY + dim);
        // Control points at the inner point (posX+15, posY+15) make the curve bow into the box
        // instead.
        ul.curveTo(posX + dim, posY + dim, posX + dim, posY + dim, posX + dim, posY);

        g2.draw(ul);

        // UR Handle
        AffineTransform at = AffineTransform.getScaleInstance(-1, 1);
        at.translate(-2 * posX - w, 1);
        g2.draw((at.createTransformedShape(ul)));

        // BL Handle
        at = AffineTransform.getScaleInstance(1, -1);
        at.translate(1, -2 * posY - h);
        g2.draw((at.createTransformedShape(ul)));

        // BR Handle
        at = AffineTransform.getScaleInstance(-1, -1);
        at.translate(-2 * posX - w, -2 * posY - h);
        g2.draw((at.createTransformedShape(ul)));
    }

    private Color indicatorColor;

    public void setIndicatorColor(Color indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public Color getIndicatorColor() {
        return indicatorColor;
    }

    static boolean setPopupSuppressed(WheelZoomListener wheelZoomListener,
        boolean popupSuppressed) {

        // The static setters return the value they assign.
        return wheelZoomListener.popupSuppressed = popupSuppressed;
    }

    static SizeAnimation setWheelPopup(WheelZoomListener wheelZoomListener,
        SizeAnimation wheelPopup) {

        return wheelZoomListener.wheelPopup = wheelPopup;
    }

}
