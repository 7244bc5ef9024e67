package app.graph;

/** Obfuscator leftover: a counter that only a never-taken branch changes. */
public class DebugCounter {
    public static int count;
}
