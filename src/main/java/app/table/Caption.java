package app.table;

/**
 * An internal helper object whose
 * {@link java.lang.Object#toString()} returns a fixed string.
 */
final class Caption {
  private final String s;

  /**
   * Creates a new caption
   * @param s The string to be returned by
   *   {@link java.lang.Object#toString()}.
   */
  Caption(String s) {
    // The string is kept unchanged and toString returns it as is, null included.
    this.s = s;
  }

  /**
   * Returns this object's associated string.
   */
  public String toString() {
    return s;
  }
}
