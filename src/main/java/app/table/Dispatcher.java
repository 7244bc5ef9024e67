package app.table;

/** A service of a tool that a {@link ToolContext} hands out by its class. */
interface Dispatcher {
}
