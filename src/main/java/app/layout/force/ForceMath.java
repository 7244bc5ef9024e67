package app.layout.force;

/** Another name of the integer power holder {@link MathUtil}. */
class ForceMath extends MathUtil {
}
