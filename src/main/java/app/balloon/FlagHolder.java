package app.balloon;

/** Obfuscator leftover. */
public class FlagHolder {
    /** Never changed. */
    public static boolean enabled;
}
