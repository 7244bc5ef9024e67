/*
 * Ranked entry carrying an offset, a size and a visibility flag, all fixed at construction.
 */
package app.table;

final class Spacer extends Ranked {
   final double offset;
   final boolean visible;
   final double size;

   public Spacer(double key, double offset, double size, boolean visible) {
      super(key, null);
      this.offset = offset;
      this.size = size;
      this.visible = visible;
   }
}
