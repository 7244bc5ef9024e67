package app.table;

/** A value of the rendering hint {@link HintKey}. */
final class HintValue {
}
