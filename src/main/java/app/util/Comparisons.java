/*
 * Static three-way comparisons, each handed to the matching wrapper class's compare.
 */
package app.util;

/** Three-way comparison of numbers. */
public class Comparisons {
    protected Comparisons() {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compare(double a, double b) {
        // NaN sorts above every value, and -0.0 below 0.0.
        return Double.compare(a, b);
    }
}
