package app.table;

/** The edit handle that stands for no realizer. */
class DefaultHandle implements EditHandle {
}
