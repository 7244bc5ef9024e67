package diagram.util;

import app.util.Comparisons;

/** Another name of the number comparison {@link Comparisons}. */
public class CompareUtil extends Comparisons {
}
