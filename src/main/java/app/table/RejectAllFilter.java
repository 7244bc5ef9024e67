/*
 * Filter whose accept returns false for every object, so nothing passes.
 */
package app.table;

import app.util.Filter;

class RejectAllFilter implements Filter {
  private final FilterHost owner;

  RejectAllFilter(FilterHost owner) {
    this.owner = owner;
  }

  public boolean accept(Object obj) {
    return false;
  }
}
