package app.util;

/** Hears a new zoom level. */
public interface Notifier {
    void setZoom(double zoom);
}
