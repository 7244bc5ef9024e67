package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Shows the tooltip text set on a view over the view's canvas, which is the component that gets
 * the mouse events.
 */
final class TooltipSupport implements PropertyChangeListener {
    private final JComponent view;
    private final JComponent component;

    private TooltipSupport(JComponent view, JComponent component) {
        this.view = view;
        this.component = component;
    }

    /** Starts copying the tooltip text of the view around the component to the component. */
    static TooltipSupport install(JComponent c) {
        GraphView view = GraphView.fromSource(c);
        // With no view around c, the component is its own view, and propertyChange then copies
        // nothing.
        TooltipSupport support = new TooltipSupport(view != null ? view : c, c);
        support.view.addPropertyChangeListener(JComponent.TOOL_TIP_TEXT_KEY, support);
        // Copies the text already set, because the listener only hears later changes.
        c.setToolTipText(support.view.getToolTipText());
        return support;
    }

    void uninstall(JComponent c) {
        view.removePropertyChangeListener(JComponent.TOOL_TIP_TEXT_KEY, this);
        // Clears the component's text even when the component is the view itself.
        c.setToolTipText(null);
    }

    public void propertyChange(PropertyChangeEvent e) {
        // When view and component are the same, the new text is already in place.
        if (component != view) {
            component.setToolTipText((String) e.getNewValue());
        }
    }
}
