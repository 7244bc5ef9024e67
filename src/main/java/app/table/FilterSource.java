package app.table;

/** The owner of a {@link SetMembershipFilter}. */
interface FilterSource {
}
