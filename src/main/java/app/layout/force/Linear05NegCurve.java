package app.layout.force;

import app.table.Fingerprint;

/**
 * A linear, negative force curve with 0 value at 0.5
 */
class Linear05NegCurve
	implements ScalarFunction {
	/**
	 * Computed once at class load; its derivation stays as written.
	 */
	private static final long key = Fingerprint.intern( 2128146458625214777L, -2083643906157936990L , null).nextHash( 128694194461280L );

	/**
	 * Get the value for the passed input parameter.
	 *
	 * @param d the input parameter
	 *
	 * @return the curve value, 0 at or beyond the cut-off
	 */
	@Override
	public double valueAt(double d) {
		if (isCutOff(d)) {
			return 0;
		}

		// Falls from 1 at d 0 to 0 at d 0.5, e.g. 0.5 at d 0.25.
		return (-2 * d) + 1;
	}

	/**
	 * Test whether the d parameter lies at or beyond the point where this curve drops to zero.
	 *
	 * @param d the parameter to test.
	 *
	 * @return true if d is at least 0.5
	 */
	public boolean isCutOff(double d) {
		return d >= .5;
	}

	@Override
	public String getName() {
		long k = key ^ 0x35da4963f141L;
		return "Linear 0.5 NEG";
	}
}
