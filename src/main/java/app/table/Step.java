/*
 * Reports whether something is active; isComplete gives the same answer unless an implementation
 * overrides it.
 */
package app.table;

interface Step {
   boolean isActive();

   default boolean isComplete() {
      return isActive();
   }
}
