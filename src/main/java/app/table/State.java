package app.table;

import app.geom.Outline;

/** The parameter of the free label model: the box the label was put in. */
final class State {
  final Outline outline;
  final Outline original;

  /**
   * Both outlines are stored as passed, without copying; the fields are final.
   */
  State(Outline outline, Outline original) {
    this.outline = outline;
    this.original = original;
  }
}
