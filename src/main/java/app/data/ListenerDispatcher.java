/*
 * Relays each of sixteen paired before/after I/O lifecycle callbacks to every registered
 * IoListener. Because it is both a ListenerRegistry and an IoListener, it can sit wherever one
 * listener is expected while feeding many. Each callback copies the current list before iterating,
 * so listeners may register or unregister others during a dispatch; such changes only take effect
 * from the next event.
 */
package app.data;

import app.data.io.IoEvent;
import app.data.io.IoEventException;
import app.data.io.IoListener;
import app.data.io.ListenerRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Forwards every event to a snapshot of the registered listeners.
 */
class ListenerDispatcher implements ListenerRegistry, IoListener {

    /**
     * Kept in registration order, which is the order of notification. Duplicates are not filtered,
     * so a listener added twice hears each event twice. No locking is done around changes or
     * dispatch.
     */
    private List listeners = new LinkedList();

    public void onOpening(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            // Iterating over a copy means a listener that adds or removes listeners inside its
            // callback causes no ConcurrentModificationException. For example, with A and B
            // registered, if A removes B during this event, B still receives this event but no
            // later ones.
            Iterator i = new ArrayList(listeners).iterator();
            // A listener that throws IoEventException stops the loop, and the exception reaches
            // the caller, so listeners after it miss this event.
            while (i.hasNext())
                ((IoListener) i.next()).onOpening(context);
        }
    }

    /**
     * Every callback below repeats onOpening's copy-then-forward steps and differs only in which
     * IoListener method it invokes on each listener.
     */
    public void onOpened(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onOpened(context);
        }
    }

    public void onClosing(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onClosing(context);
        }
    }

    public void onClosed(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onClosed(context);
        }
    }

    public void onReading(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onReading(context);
        }
    }

    public void onRead(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onRead(context);
        }
    }

    public void onWriting(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onWriting(context);
        }
    }

    public void onWritten(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onWritten(context);
        }
    }

    public void onStarting(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onStarting(context);
        }
    }

    public void onStarted(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onStarted(context);
        }
    }

    public void onFinishing(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onFinishing(context);
        }
    }

    public void onFinished(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onFinished(context);
        }
    }

    public void onEntering(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onEntering(context);
        }
    }

    public void onEntered(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onEntered(context);
        }
    }

    public void onLeaving(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onLeaving(context);
        }
    }

    public void onLeft(IoEvent context) throws IoEventException {
        if (null == listeners) {
            return;
        } else {
            Iterator i = new ArrayList(listeners).iterator();
            while (i.hasNext())
                ((IoListener) i.next()).onLeft(context);
        }
    }

    /**
     * Appends to the end without checking for an existing equal entry.
     */
    public void addListener(IoListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IoListener listener) {
        // List.remove(Object) drops only the first entry equal by equals() and does nothing when
        // the listener is absent, so a listener added twice needs two removals.
        listeners.remove(listener);

    }
}
