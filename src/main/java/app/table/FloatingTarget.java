/*
 * Delivers mouse events to one component nested inside a floating component. The event point goes
 * to world coordinates through the router, then through the inverse of the floating transform,
 * then is shifted by each ancestor's offset before the router redispatches it.
 */
package app.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/** A component inside a floating component: events reach it in its own coordinates. */
final class FloatingTarget implements MouseTarget {
    private final MouseRouter router;
    private final FloatingComponent floating;
    private final JComponent component;

    FloatingTarget(MouseRouter router, FloatingComponent floating, JComponent component) {
        this.router = router;
        this.floating = floating;
        this.component = component;
    }

    public void dispatch(MouseEvent e) {
        dispatchAs(e, e.getID());
    }

    public void dispatchAs(MouseEvent e, int id) {
        Point2D p = floating.toComponent(router.toWorldX(e.getX()), router.toWorldY(e.getY()));
        // A singular transform gives no component point, so the event is dropped.
        if (p == null) {
            return;
        }
        int x = (int) Math.floor(p.getX());
        int y = (int) Math.floor(p.getY());
        // Example: a point at (25, 18) in the floating root, with the target at (10, 5) in a
        // parent at (5, 3), arrives as (10, 10).
        for (Component c = component; c != null && c != floating.getComponent(); c = c.getParent()) {
            x -= c.getX();
            y -= c.getY();
        }
        router.redispatch(component, e, x, y, id);
    }

    public Cursor getCursor() {
        return component.getCursor();
    }

    public JComponent getComponent() {
        return component;
    }
}
