package app.balloon;

/** Holds a flag that stays false. */
public class FlagHolder {
    /** Never changed. */
    public static boolean enabled;
}
