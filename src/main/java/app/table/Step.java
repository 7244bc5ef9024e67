package app.table;

/**
 * Reports whether this step is currently active.
 */
interface Step {
   boolean isActive();

   // n: the name the chunk builder and its steps use
   default boolean isComplete() {
      return isActive();
   }
}
