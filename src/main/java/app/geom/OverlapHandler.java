package app.geom;

/** Hears the pairs of overlapping boxes an {@link OverlapFinder} finds. */
public interface OverlapHandler {
    /**
     * first has the smaller or equal left side, and each pair comes once.
     */
    void handleOverlap(Object first, Object second);
}
