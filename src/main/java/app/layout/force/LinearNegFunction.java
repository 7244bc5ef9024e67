package app.layout.force;

import app.table.Fingerprint;

/**
 * Unary function computing 1 minus the input, or 0 for inputs of at least 1.
 *
 */
class LinearNegFunction implements ScalarFunction {
    private static final long SEED = Fingerprint.create(-5654770602034561346L, 1907850289085668336L, null).derive(93121077821645L);

    public double evaluate(double a) {
        if (this.isClamped(a)) {
            return 0.0;
        }
        return 1.0 - a;
    }

    /**
     * Inputs of 1 or more give 0. Below that, 0.25 gives 0.75 and negative inputs give more than
     * 1.
     */
    public boolean isClamped(double a) {
        return a >= 1.0;
    }

  public String getName() {
    long key = SEED ^ 0x416499237781L;
    return "Linear Neg";
  }

}
