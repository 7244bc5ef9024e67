package app.table;

/** The owner of dot icons. */
interface IconProvider {
}
