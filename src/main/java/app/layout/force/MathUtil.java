package app.layout.force;

/** Integer powers. Other names of this holder extend it and inherit its statics. */
public class MathUtil {
    protected MathUtil() {
    }

    /** base raised to exponent by repeated multiplication; a negative exponent gives the reciprocal. */
    public static double pow(double base, int exponent) {
        double result = 1.0;
        // The cost is linear in the exponent's size. Exponent 0 gives 1, and pow(2, -3) gives 1/8.
        for (int i = Math.abs(exponent); i > 0; i--) {
            result *= base;
        }
        return exponent < 0 ? 1.0 / result : result;
    }

    /**
     * Same result as pow.
     */
    public static double power(double base, int exponent) {
        return pow(base, exponent);
    }

    public static double springCurve(double base, int exponent) {
        return pow(base, exponent);
    }
}
