package app.table;

/**
 * Empty class with no fields or methods; it only names a type.
 */
class NoOpHolder {
}
