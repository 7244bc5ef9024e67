package app.table;

/** A slot of a {@link RouteProfile}. */
interface TagTable {
}
