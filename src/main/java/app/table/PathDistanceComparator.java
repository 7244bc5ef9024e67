/*
 * Orders two GeneralPaths by walking their flattened point sequences in step, after applying the
 * shared transform with flatness 1.0. Each pair of points is measured against the pivot through
 * PathSorter.distance, and the first pair whose distances differ decides the result. The two
 * coordinate buffers are fields shared across calls and are overwritten on every comparison.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Comparator;

class PathDistanceComparator implements Comparator {
   private final PathSorter owner;
   private final AffineTransform at;
   private final double[] cur1;
   private final double[] cur2;
   private final app.geom.Point2D2 pivot;

   PathDistanceComparator(PathSorter owner, AffineTransform at, double[] cur1, double[] cur2, app.geom.Point2D2 pivot) {
      this.owner = owner;
      this.at = at;
      this.cur1 = cur1;
      this.cur2 = cur2;
      this.pivot = pivot;
   }

   public int compare(Object a, Object b) {
      // With NodeRealizer.flag set, the loop exits at once and the result depends only on whether
      // the second path is empty.
      boolean flag = NodeRealizer.flag;
      GeneralPath path1 = (GeneralPath)a;
      GeneralPath path2 = (GeneralPath)b;
      PathIterator p1 = path1.getPathIterator(this.at, 1.0D);
      PathIterator p2 = path2.getPathIterator(this.at, 1.0D);

      // When one path runs out first with all shared points tied, the longer path sorts first;
      // equal length and all ties give 0.
      while(!p1.isDone()) {
         if(flag) {
            break;
         }

         if(!p2.isDone()) {
            p1.currentSegment(this.cur1);
            p2.currentSegment(this.cur2);
            // Only indexes 0 and 1 are read, which is the end point of a flattened segment. For
            // example, distances 3 and 5 return -1.
            double dist1 = PathSorter.distance(this.owner, this.cur1[0], this.cur1[1], this.pivot.x, this.pivot.y);
            double dist2 = PathSorter.distance(this.owner, this.cur2[0], this.cur2[1], this.pivot.x, this.pivot.y);
            if(dist1 < dist2) {
               return -1;
            }

            if(dist1 > dist2) {
               return 1;
            }

            p1.next();
            p2.next();
            continue;
         }

         return -1;
      }

      return p2.isDone()?0:1;
   }
}
