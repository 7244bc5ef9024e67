/*
 * Ranked entry for a Vertex spanning start to end, linked to a previous Segment to form a chain;
 * cursor is its only mutable field.
 */
package app.table;

import app.util.Marker;

final class Segment extends Ranked {
   final Vertex node;
   final double start;
   final double end;
   final Segment previous;
   Marker cursor;

   public Segment(Vertex node, double key, double start, double end, Segment previous) {
      super(key, null);
      this.node = node;
      this.start = start;
      this.end = end;
      this.previous = previous;
   }
}
