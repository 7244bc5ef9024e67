/*
 * On any property change, detaches the owner's session listener from the EditSession given as the
 * old value and clears it. It then updates the owner when the owner reports that it needs an
 * update.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ParentChangeListener implements PropertyChangeListener {
    private final SessionWatcher owner;

    ParentChangeListener(SessionWatcher owner) {
        this.owner = owner;
    }

    @Override // java.beans.PropertyChangeListener
    public void propertyChange(PropertyChangeEvent evt) {
        // Nothing is removed unless a listener is set and the old value is an EditSession; the
        // update check runs either way.
        if (SessionWatcher.getSessionListener(this.owner) != null && (evt.getOldValue() instanceof EditSession)) {
            ((EditSession) evt.getOldValue()).removeListener(SessionWatcher.getSessionListener(this.owner));
            SessionWatcher.setSessionListener(this.owner, null);
        }
        if (this.owner.needsUpdate()) {
            this.owner.update();
        }
    }
}
