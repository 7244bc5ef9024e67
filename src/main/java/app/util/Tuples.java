package app.util;

import java.util.Arrays;
import java.util.List;

/** Pairs and triples that are equal when their parts are equal, for use as keys. */
public class Tuples {
    private Tuples() {
    }

    public static List pair(Object a, Object b) {
        // The list equals another with the same elements in the same order, so pair(a, b) differs
        // from pair(b, a). A part changed after use as a key breaks the lookup.
        return Arrays.asList(a, b);
    }

    public static List triple(Object a, Object b, Object c) {
        return Arrays.asList(a, b, c);
    }
}
