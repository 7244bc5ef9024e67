/*
 * Turns mouse wheel events on a GraphView canvas into calls to that view's scroll method, after
 * attach has registered it and until detach removes it. An event is skipped if its amount is zero
 * or no view matches its source. Otherwise the view receives the amount, a block-scroll flag,
 * whether the modifier mask matched, zoom mode (the inverse of pan mode) and the direction.
 */
package app.table;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class WheelScrollListener implements MouseWheelListener {
   private int modifierMask;
   private boolean panMode;

   public WheelScrollListener() {
      // The value 1 is the Shift modifier bit, so by default Shift must be held for the modifier
      // test to pass.
      this.modifierMask = 1;
   }

   public void attach(GraphView target) {
      target.getCanvas().addMouseWheelListener(this);
   }

   public void detach(GraphView target) {
      target.getCanvas().removeMouseWheelListener(this);
   }

   public void mouseWheelMoved(MouseWheelEvent evt) {
      int clicks = scrollAmount(evt);
      if(clicks != 0) {
         GraphView target = targetOf(evt);
         if(target != null) {
            boolean scrollsUp = clicks < 0;
            boolean modifierSatisfied = this.matchesModifiers(evt);
            boolean zoomMode = !this.isPanMode();
            // Type 0 is unit scroll and type 1 is block scroll. With NodeRealizer.flag set, a unit
            // scroll falls through and also makes the block-scroll call.
            switch(evt.getScrollType()) {
            case 0:
               target.scroll(clicks, false, modifierSatisfied, zoomMode, scrollsUp);
               if(!NodeRealizer.flag) {
                  break;
               }
            case 1:
               target.scroll(clicks, true, modifierSatisfied, zoomMode, scrollsUp);
            default:
            }
         }
      }
   }

   public boolean isPanMode() {
      return this.panMode;
   }

   public void setPanMode(boolean panMode) {
      this.panMode = panMode;
   }

   public int getModifierMask() {
      return this.modifierMask;
   }

   public void setModifierMask(int modifierMask) {
      this.modifierMask = modifierMask;
   }

   protected boolean matchesModifiers(MouseWheelEvent evt) {
      int key = this.getModifierMask();
      // Every bit in the mask must be present and extra modifiers are allowed, so mask 1 with
      // modifiers 3 matches, and mask 0 always matches.
      return (evt.getModifiers() & key) == key;
   }

   private static int scrollAmount(MouseWheelEvent evt) {
      // Unit scroll uses the platform's units to scroll, while block scroll uses the raw rotation
      // count. Any other type returns 0, which makes the event be skipped.
      switch(evt.getScrollType()) {
      case 0:
         return evt.getUnitsToScroll();
      case 1:
         return evt.getWheelRotation();
      default:
         return 0;
      }
   }

   private static GraphView targetOf(MouseWheelEvent evt) {
      return GraphView.fromSource(evt.getSource());
   }
}
