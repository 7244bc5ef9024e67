package app.util;

/** Decides whether an object is accepted; an object is unblocked when it is accepted. */
public interface Filter {
    /**
     * Each default calls the other, so an implementation must override at least one, or a call
     * recurses until StackOverflowError.
     */
    default boolean accept(Object o) {
        return isUnblocked(o);
    }

    default boolean isUnblocked(Object o) {
        return accept(o);
    }
}
