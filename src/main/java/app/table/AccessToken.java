package app.table;

/** Marks the constructor of the free label model that others may call. */
final class AccessToken {
}
