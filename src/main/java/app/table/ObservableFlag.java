/*
 * Holds an active flag and an enabled flag, and notifies ChangeListeners when the active flag
 * changes. activate and deactivate fire only on a real transition. setEnabled fires nothing.
 */
package app.table;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ObservableFlag is an abstract base class that provides the basic functions of an observable model.
 * It manages the set of listeners and notifies them of state change events.
 */
public abstract class ObservableFlag implements SelectionModel {
    private boolean active;
    private boolean enabled = true;

    private ArrayList listeners = new ArrayList();

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the same field as isEnabled.
     */
    public boolean isEnabledValue() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        if (!active) {
            active = true;
            fireStateChanged();
        }
    }

    public void deactivate() {
        if (active) {
            active = false;
            fireStateChanged();
        }
    }

    protected void fireStateChanged() {
        // No event object is created when nobody listens.
        if (!listeners.isEmpty()) {
            ChangeEvent event = new ChangeEvent(this);
            // Copying to an array lets listeners add or remove listeners during notification; the
            // most recently added listener is notified first.
            ChangeListener[] lis = new ChangeListener[listeners.size()];
            listeners.toArray(lis);
            for (int i = lis.length - 1; i >= 0; i--) {
                lis[i].stateChanged(event);
            }
        }
    }

    public void addChangeListener(ChangeListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice, and remove takes out
        // one occurrence.
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
