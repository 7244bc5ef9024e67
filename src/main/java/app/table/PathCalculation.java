package app.table;

/** A slot type of the profiles that {@link ProfileRegistry} holds. */
interface PathCalculation {
}
