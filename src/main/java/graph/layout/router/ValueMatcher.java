package graph.layout.router;

/** Decides whether a stored value is the one that is wanted. */
interface ValueMatcher {
    /**
     * The wanted value comes first and the stored one second; callers must keep that order.
     */
    boolean matches(Object wanted, Object stored);
}
