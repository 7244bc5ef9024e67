package app.util;

/** Gives a number, read anew on every call. */
public interface ValueSource {
    /**
     * Two calls may give different numbers, so read the value where it is used.
     */
    double getValue();
}
