/*
 * Places a page title as a bar along the edge of the page's imageable area. The frame comes from
 * the page format's orientation and is shifted by the host's index, total, shift and scale, so one
 * label lines up across the pages of a printout.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.Paper;

public class PageLabel extends ColoredLabel {
   void layoutContent() {
      boolean flag = NodeItem.FLAG;
      // The frame starts empty, so a null or empty title leaves a zero-size frame.
      this.bounds.setFrame(0.0, 0.0, 0.0, 0.0);
      if (this.title != null && !"".equals(this.title)) {
         this.layout = new TextLayout(this.title, this.font, this.host.context.getFontRenderContext());
         // The bar is the text height plus 20 units of padding: text 30 high gives a 50-unit bar.
         double height = this.layout.getBounds().getHeight() + 20.0;
         Paper paper = this.host.format.getPaper();

         placement:
         {
            // The orientation codes match PageFormat's PORTRAIT (1), LANDSCAPE (0) and
            // REVERSE_LANDSCAPE (2). In portrait the bar sits at the bottom of the imageable area
            // and spans its full width.
            if (this.host.format.getOrientation() == 1) {
               this.bounds = new Rectangle2D.Double(paper.getImageableX(), paper.getImageableY() + paper.getImageableHeight() - height, paper.getImageableWidth(), height);
               // Moves the bar by whole imageable heights: with index 2 and total 3, y moves by (2
               // - 3 - 1) = -2 heights.
               this.bounds.y += (this.host.index - this.host.total - 1) * paper.getImageableHeight();
               if (!flag) {
                  break placement;
               }
            }

            // In the landscape cases the paper axes swap, so the imageable height becomes the
            // bar's width and the offsets step by imageable widths.
            if (this.host.format.getOrientation() == 0) {
               double x = paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
               double y = paper.getImageableX() + paper.getImageableWidth() - height;
               this.bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
               this.bounds.y += (this.host.index - this.host.total - 1) * paper.getImageableWidth();
               if (!flag) {
                  break placement;
               }
            }

            if (this.host.format.getOrientation() == 2) {
               double x = paper.getImageableY();
               double y = paper.getWidth() - paper.getImageableX() - height;
               this.bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
               this.bounds.y += (this.host.index - this.host.total - 1) * paper.getImageableWidth();
            }
         }

         // Shifts left by shift bar widths, measured before scaling, then scales the width: width
         // 500, shift 1 and scale 2 give x minus 500 and width 1000.
         this.bounds.x -= this.host.shift * this.bounds.width;
         this.bounds.width *= this.host.scale;
      }

   }
}
