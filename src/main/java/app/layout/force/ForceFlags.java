package app.layout.force;

/** Obfuscator leftover: never set. */
public class ForceFlags {
    public static boolean active;
}
