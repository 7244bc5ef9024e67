/*
 * Orders Segments by start through Comparisons.compare, independent of the key that
 * Ranked.compareTo uses.
 */
package app.table;

import app.util.Comparisons;

import java.util.Comparator;

class SegmentStartComparator implements Comparator {
   private final Planner owner;

   SegmentStartComparator(Planner owner) {
      this.owner = owner;
   }

   /**
    * Both arguments must be Segments, or the cast throws ClassCastException.
    */
   public int compare(Object first, Object second) {
      Segment firstSegment = (Segment)first;
      Segment secondSegment = (Segment)second;
      return Comparisons.compare(firstSegment.start, secondSegment.start);
   }
}
