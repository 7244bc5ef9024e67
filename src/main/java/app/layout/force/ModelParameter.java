package app.layout.force;

/**
 * A setting of the force layout: a value, a function and a range. The value is a slider position,
 * 1 standing for the whole range; the model value is the minimum plus the range times the
 * function of the value, kept within the range. The model is what the value is for.
 */
public class ModelParameter {
    /** Linear. */
    public static final ScalarFunction DEFAULT_FUNCTION = new ClampToZeroFunction();
    /** The square root: fast at first, slower later. */
    public static final ScalarFunction SPRING_FUNCTION = new SqrtFunction();
    /** Linear in steps of a hundredth of the range. */
    public static final ScalarFunction COARSE_FUNCTION = steps(0.01, "Coarse");
    /** Linear in steps of a thousandth of the range. */
    public static final ScalarFunction MEDIUM_FUNCTION = steps(0.001, "Medium");
    /** Linear in steps of a ten-thousandth of the range. */
    public static final ScalarFunction FINE_FUNCTION = steps(0.0001, "Fine");

    private final Object model;
    /**
     * This is not final. setFunction changes how the current value maps, and a null function fails
     * only when the model value is read.
     */
    private ScalarFunction function;
    private final double minimum;
    private final double maximum;
    private double value;

    public ModelParameter(Object model, ScalarFunction function, double minimum, double maximum) {
        // The slider starts at 0, which gives the minimum under every predefined function.
        this(model, function, minimum, maximum, 0.0);
    }

    public ModelParameter(Object model, ScalarFunction function, double minimum, double maximum, double initial) {
        this.model = model;
        this.function = function;
        this.minimum = minimum;
        this.maximum = maximum;
        this.value = initial;
    }

    private static ScalarFunction steps(final double step, final String name) {
        return new ScalarFunction() {
            public double apply(double x) {
                // Negative positions give 0, and others round to the nearest step, e.g. step 0.01
                // turns 0.237 into about 0.24.
                return x <= 0 ? 0 : Math.round(x / step) * step;
            }

            public String getName() {
                return name;
            }
        };
    }

    public Object getModel() {
        return model;
    }

    public ScalarFunction getFunction() {
        return function;
    }

    public void setFunction(ScalarFunction function) {
        this.function = function;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /** The value mapped into the range. */
    public double getModelValue() {
        // With minimum 0 and maximum 10, value 0.5 gives 5 under the linear function. Under
        // SPRING_FUNCTION it takes 0.25 to give 5.
        double v = minimum + (maximum - minimum) * function.apply(value);
        // This keeps values above 1 inside the range. It assumes minimum ≤ maximum; otherwise the
        // result is always minimum.
        return Math.max(minimum, Math.min(maximum, v));
    }

    /** Where the model value lies in the range, from 0 to 1. */
    double getFraction() {
        // Equal bounds give 0 rather than dividing by zero.
        return maximum == minimum ? 0 : (getModelValue() - minimum) / (maximum - minimum);
    }
}
