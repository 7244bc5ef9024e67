package app.table;

/** The owner of a component that is its own validate root. */
interface ComponentHost {
}
