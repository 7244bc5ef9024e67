/*
 * Declares sixteen callbacks for the steps of a read or write, in eight pairs with one name for
 * the start of a step and one for its end. Each callback takes an IoEvent carrying the object that
 * reported the step, and each may throw IoEventException to refuse that step.
 */
package app.data.io;

/** Hears the steps of a read or write. */
public interface IoListener {
    /**
     * There are no default bodies, so an implementation must supply all sixteen methods.
     */
    void onOpening(IoEvent event) throws IoEventException;

    void onOpened(IoEvent event) throws IoEventException;

    void onClosing(IoEvent event) throws IoEventException;

    void onClosed(IoEvent event) throws IoEventException;

    void onReading(IoEvent event) throws IoEventException;

    void onRead(IoEvent event) throws IoEventException;

    void onWriting(IoEvent event) throws IoEventException;

    void onWritten(IoEvent event) throws IoEventException;

    void onStarting(IoEvent event) throws IoEventException;

    void onStarted(IoEvent event) throws IoEventException;

    void onFinishing(IoEvent event) throws IoEventException;

    void onFinished(IoEvent event) throws IoEventException;

    void onEntering(IoEvent event) throws IoEventException;

    void onEntered(IoEvent event) throws IoEventException;

    void onLeaving(IoEvent event) throws IoEventException;

    void onLeft(IoEvent event) throws IoEventException;
}
