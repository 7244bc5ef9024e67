package app.table;

/** Marks the constructor of a renderer adapter that others may call. */
final class RendererAdapterAccess {
}
