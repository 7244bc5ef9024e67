/*
 * Cubic with four coefficients, evaluated at a point.
 */
package app.table;

final class CubicPolynomial {

    public CubicPolynomial(float f, float f1, float f2, float f3) {

        constant = f;

        linear = f1;

        quadratic = f2;

        cubic = f3;

    }

    public float evaluate(float f) {

        // Horner form: with coefficients 1, 2, 3, 4 from constant up, f = 2 gives
        // ((4*2+3)*2+2)*2+1 = 49.
        return ((cubic * f + quadratic) * f + linear) * f + constant;

    }

    float constant;

    float linear;

    float quadratic;

    float cubic;
}
