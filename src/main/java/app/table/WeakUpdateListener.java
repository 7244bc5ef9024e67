/*
 * Applies the new value of a property change as text to a figure. It holds the action, session and
 * figure only through weak references, so this listener keeps none of them reachable. Each change
 * runs inside a begin/end edit pair on the session.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

class WeakUpdateListener implements PropertyChangeListener {
    private final WeakReference graphRef;
    private final WeakReference viewRef;
    private final WeakReference itemRef;

    WeakUpdateListener(EditLabelAction action, EditSession session, Figure hook) {
        this.graphRef = new WeakReference(action);
        this.viewRef = new WeakReference(session);
        this.itemRef = new WeakReference(hook);
    }

    @Override // java.beans.PropertyChangeListener
    public void propertyChange(PropertyChangeEvent evt) {
        // The new value is cast to String, so a non-String value throws ClassCastException, while
        // a null value passes through.
        applyText((EditLabelAction) this.graphRef.get(), (EditSession) this.viewRef.get(), (Figure) this.itemRef.get(), (String) evt.getNewValue());
    }

    private static void applyText(EditLabelAction action, EditSession view, Figure item, String str) {
        boolean altPath = Edge.altPath;
        // Once the session or the figure has been collected, the change is ignored.
        if (view != null && item != null) {
            view.beginEdit();
            try {
                if (item instanceof NodeLabel) {
                    // A node or edge list built from the label's value is applied to the session
                    // before the text changes.
                    view.apply(new app.graph.NodeList(((NodeLabel) item).getLayoutValue()).create());
                }
                // a NodeLabel is only checked as an EdgeLabel on the alternate path
                if (item instanceof EdgeLabel && (altPath || !(item instanceof NodeLabel))) {
                    view.apply(new app.graph.EdgeList(((EdgeLabel) item).getFormatValue()).create());
                }
                // Once the action has been collected, the text is set on the figure directly.
                if (action == null) {
                    item.setText(str);
                    if (altPath) {
                        action.setNodeText(item, str);
                    }
                    return;
                }
                action.setNodeText(item, str);
            } finally {
                // The finally block makes endEdit run even when applying the lists or the text
                // throws.
                view.endEdit();
            }
        }
    }
}
