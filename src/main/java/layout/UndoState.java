package layout;

/** The state a layout configurator hands out for taking back what it did to a graph. */
public interface UndoState {
}
