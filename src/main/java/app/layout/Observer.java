package app.layout;

/** Marks an object that keeps watch over an element of a layout. */
public interface Observer {
}
