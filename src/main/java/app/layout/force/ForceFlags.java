package app.layout.force;

/** Holds a flag that is never set. */
public class ForceFlags {
    /**
     * Static: one value for every layout in the process.
     */
    public static boolean active;
}
