package app.table;

/** The mode a {@link AbstractHandleFactory} is made for. */
interface ModeBase {
}
