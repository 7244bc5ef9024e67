package app.layout.force;

import app.table.Fingerprint;

/**
 * Provides cubic falloff.  It uses a third power curve that begins at 1.0
 * and descends to 0.0 where it stops.
 */
class CubicNegFalloff implements ScalarFunction {

    private static final long KEY = Fingerprint.create(-5029687885310513761L, 7766421777764934225L, null)
            .value(268520935340478L);

    /**
     * The result is (1 - percent)^3, so 0.5 gives 0.125. Values of percent below 0 give more than
     * 1.0, for example -1 gives 8.
     */
    public double apply(double percent) {
        if (isDone(percent))
            return 0.0;
        return (1.0-percent)*(1.0-percent)*(1.0-percent);
    }

    public boolean isDone(double percent) {
        return percent >= 1.0;
    }

    public String getLabel() {
        long key = KEY ^ 0x65515ef630a3L;
        return "Cubic Neg";
    }
} // end of class CubicNegFalloff
