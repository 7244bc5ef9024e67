package app.util;

/** Watches one axis of a view. */
public interface Observer {
}
