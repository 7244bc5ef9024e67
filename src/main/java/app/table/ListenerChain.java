package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/** A property change listener that hands each event to its listeners, in the order they were added. */
public class ListenerChain implements PropertyChangeListener {
    private final List listeners = new ArrayList();

    public void add(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * The size is read on each pass, so a listener added during dispatch also gets this event. A
     * listener added twice is called twice. An exception stops the rest of the chain.
     */
    public void propertyChange(PropertyChangeEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PropertyChangeListener) listeners.get(i)).propertyChange(event);
        }
    }
}
