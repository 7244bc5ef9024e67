package app.layout.force;

/** Marks the per-edge layout data. */
public interface EdgeElement {
}
