/*
 * Returns 0 for every input at or below zero and the input itself otherwise, so -3.5 gives 0 and
 * 2.0 gives 2.0; NaN fails the comparison and passes through unchanged.
 */
package app.layout.force;

import app.table.Fingerprint;

/**
 * Clamps all non-positive input to 0 and returns other values unchanged.
 */
class ClampToZeroFunction implements ScalarFunction {

	private static final long decryptKey = Fingerprint.intern(7651406926969214394L, 541699256343751705L, null).nextHash(43067613487880L);

	public double apply(double input) {
		return isNonPositive(input) //
				? 0 //
				: input;
	}

	public boolean isNonPositive(double input) {
		return input <= 0;
	}

	public String getName() {
		long key = decryptKey ^ 0x2a3d3a556d3cL;
		return "Linear";
	}
}
