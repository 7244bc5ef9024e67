package app.table;

/** A value of a cell that a {@link Combiner} combines. */
interface CellValue {
}
