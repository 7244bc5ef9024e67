package graph.util;

import app.util.Comparisons;

/** Another name of the number comparison {@link Comparisons}. */
public class Comparators extends Comparisons {
}
