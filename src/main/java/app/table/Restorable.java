package app.table;

/** Something that can be put into a reset state and brought back. */
interface Restorable {
  void reset();

  /**
   * Brings back what reset put aside.
   */
  void restore();
}
