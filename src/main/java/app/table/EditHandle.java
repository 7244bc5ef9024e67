package app.table;

/** A handle that a {@link AbstractHandleFactory} makes for editing a realizer or a pair of them. */
interface EditHandle {
}
