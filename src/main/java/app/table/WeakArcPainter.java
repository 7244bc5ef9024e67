package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

/**
 * A Painter that renders an arc of a model by delegating to its owning
 * ShapeBase. The model and the arc are held through weak references.
 */
final class WeakArcPainter implements Painter {
    /**
     * Weak references let the model and the arc be collected while this painter still exists. Once
     * either is gone, painting does nothing.
     */
    private WeakReference modelRef;
    private WeakReference arcRef;
    private app.render.RenderStyle style;
    private final ShapeBase owner;

    /**
     * Creates a Painter that delegates to the given owner.
     */
    private WeakArcPainter(final ShapeBase owner) {
        this.owner = owner;
    }

    /**
     * Renders the arc bound to this Painter, if it is still reachable.
     */
    @Override
    public void paint(Graphics2D g2) {
        paintArc(g2, getModel(), getArc());
    }

    private void paintArc(Graphics2D g2, DiagramModel aModel,
            app.graph.Edge arc) {
        // If either reference has been cleared, nothing is drawn.
        if (aModel != null && arc != null) {
            owner.drawArc(g2, aModel.getArcView(arc), this.style);
        }
    }

    @Override
    public Rectangle getBounds() {
        return boundsOf(getModel(), getArc());
    }

    private Rectangle boundsOf(DiagramModel model, app.graph.Edge arc) {
        if (model != null && arc != null) {
            return owner.getArcBounds(model.getArcView(arc), style);
        }
        // An empty rectangle with negative size marks "no bounds" when the arc is gone.
        return new Rectangle(0, 0, -1, -1);
    }

    void bind(DiagramModel model, app.graph.Edge arc, app.render.RenderStyle style) {
        // Null arguments clear the binding rather than wrapping null in a reference.
        modelRef = (model == null ? null : new WeakReference(model));
        arcRef = (arc == null ? null : new WeakReference(arc));
        this.style = style;
    }

    private DiagramModel getModel() {
        WeakReference ref = modelRef;
        return ref == null ? null : (DiagramModel) ref.get();
    }

    private app.graph.Edge getArc() {
        WeakReference ref = arcRef;
        return ref == null ? null : (app.graph.Edge) ref.get();
    }
}
