package app.zoom;

import app.util.Notifier;

/** Another name of the zoom notifier {@link Notifier}. */
public interface Tracker extends Notifier {
}
