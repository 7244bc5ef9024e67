/*
 * Comparable holder of a double key; compareTo delegates to Comparisons.compare on the two keys.
 */
package app.table;

import app.util.Comparisons;

class Ranked implements Comparable {
   double key;

   private Ranked(double key) {
      this.key = key;
   }

   /**
    * A non-Ranked argument throws ClassCastException.
    */
   public int compareTo(Object other) {
      Ranked ranked = (Ranked)other;
      return Comparisons.compare(this.key, ranked.key);
   }

   // Access constructor for subclasses.
   Ranked(double key, OffsetSnap token) {
      this(key);
   }
}
