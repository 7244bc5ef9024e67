package app.layout;

/** Obfuscator leftover: stays false. */
public class ControlFlags {
    public static boolean active;
}
