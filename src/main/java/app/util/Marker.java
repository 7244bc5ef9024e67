package app.util;

/** A position mark that a segment keeps. */
public interface Marker {
}
