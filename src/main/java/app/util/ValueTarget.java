package app.util;

/** Takes a number. */
public interface ValueTarget {
    void setValue(double value);
}
