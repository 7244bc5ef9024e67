package app.layout.force;

/** Another name of the integer power holder {@link MathUtil}. */
class PowerCurve extends MathUtil {
}
