package app.layout;

/** Holds a flag that stays false. */
public class ControlFlags {
    /**
     * Static, so there is one flag for the whole program; it starts false.
     */
    public static boolean active;
}
