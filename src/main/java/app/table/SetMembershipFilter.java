/*
 * Accepts an element exactly when the stored set contains it, so results follow later changes to
 * that set.
 */
package app.table;

import java.util.Set;

class SetMembershipFilter implements app.util.Filter {
   private final FilterSource owner;
   private final Set set;

   SetMembershipFilter(FilterSource owner, Set set) {
      this.owner = owner;
      this.set = set;
   }

   public boolean accept(Object element) {
      return this.set.contains(element);
   }
}
