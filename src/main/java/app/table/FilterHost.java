package app.table;

/** The owner of a {@link RejectAllFilter}. */
interface FilterHost {
}
