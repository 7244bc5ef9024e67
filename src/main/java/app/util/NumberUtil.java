package app.util;

/** Another name of the number comparison {@link Comparisons}. */
public class NumberUtil extends Comparisons {
}
