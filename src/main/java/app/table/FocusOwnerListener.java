/*
 * Keeps a FocusTracker in step with keyboard focus: on any property change it asks the
 * KeyboardFocusManager for the permanent focus owner and stores it through
 * FocusTracker.setFocusOwner.
 */
package app.table;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A listener which tracks the current focus owner.
 */
class FocusOwnerListener implements PropertyChangeListener {

    private final FocusTracker tracker;
    private final KeyboardFocusManager focusManager;

    public FocusOwnerListener(FocusTracker tracker,
        KeyboardFocusManager focusManager) {
        this.tracker = tracker;
        this.focusManager = focusManager;
    }

    public void propertyChange(PropertyChangeEvent e) {
        // The event's own values are ignored, so the tracker always gets the manager's current
        // answer, which may be null.
        Component focusOwner = focusManager.getPermanentFocusOwner();

        FocusTracker.setFocusOwner(tracker, focusOwner);
    }

}
