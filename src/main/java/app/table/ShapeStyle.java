package app.table;

/** The style a {@link ShapeRecord} keeps. */
interface ShapeStyle {
}
