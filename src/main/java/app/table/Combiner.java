/*
 * Declares a callback that combines an old and a current cell value for an id.
 */
package app.table;

public interface Combiner {
  Object combine(CellValue old, Object id, CellValue current);
}
