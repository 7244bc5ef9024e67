/*
 * Square root that returns 0 instead of NaN for negative inputs. isClamped names the inputs, zero
 * and below, that take the 0 path without calling Math.sqrt.
 */
package app.layout.force;

import app.table.Fingerprint;

/**
 * Unary function wrapping square root.
 *
 */
class SqrtFunction implements ScalarFunction {

    private static final long SEED = Fingerprint.create(5559925239315295166L, 817894528167723558L, null).derive(125429202922412L);

    public double evaluate(double a) {
        if (this.isClamped(a)) {
            return 0.0;
        }
        return Math.sqrt(a);
    }

    public boolean isClamped(double a) {
        return a <= 0.0;
    }

  public String getName() {
    long key = SEED ^ 0x6f1399ff49d7L;
    return "Sqrt";
  }

}
