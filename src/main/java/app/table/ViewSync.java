package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Listens to the magnifier's lens view: a change to the lens repaints the view that shows it. */
class ViewSync implements PropertyChangeListener {
    private final GraphView lens;
    private final GraphView view;

    ViewSync(GraphView lens, GraphView view) {
        this.lens = lens;
        this.view = view;
    }

    public void propertyChange(PropertyChangeEvent e) {
        // A change to any property of the lens repaints; events from any other source do nothing.
        if (e.getSource() == lens) {
            view.updateView();
        }
    }
}
