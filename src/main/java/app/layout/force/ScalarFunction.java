package app.layout.force;

/**
 * A function of one number with a display name. An implementor overrides one of apply, valueAt
 * and evaluate, and one of getName and getLabel; the other names lead to the overridden one.
 */
public interface ScalarFunction {
    /**
     * The defaults call each other in a ring, apply to valueAt to evaluate to apply, so an
     * implementor that overrides none of them recurses until the stack overflows.
     */
    default double apply(double x) {
        return valueAt(x);
    }

    default double valueAt(double x) {
        return evaluate(x);
    }

    default double evaluate(double x) {
        return apply(x);
    }

    /**
     * The same ring holds for getName and getLabel.
     */
    default String getName() {
        return getLabel();
    }

    default String getLabel() {
        return getName();
    }
}
