package app.table;

/** A style that a {@link LayoutContext} is set to. */
public interface Style {
}
