package app.graph;

/** A counter that only a never-taken branch changes. */
public class DebugCounter {
    /**
     * Static, so one count is shared program-wide; it starts at zero.
     */
    public static int count;
}
