package app.table;

/** Obfuscator leftover flags, never changed. */
public class Edge {
    public static boolean shortCircuit;
    public static boolean altPath;
}
