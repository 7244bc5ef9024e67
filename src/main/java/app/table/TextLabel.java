/*
 * Holds a label's title, font, color and print host, and leaves layout and painting to subclasses.
 * getBounds runs layoutContent before reading bounds, so the frame reflects the current title,
 * font and host whenever it is asked for. visit and setHost both set the host that layoutContent
 * reads.
 */
package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public abstract class TextLabel implements Visitor, Labeled {
   /**
    * Package-private so subclasses read them directly. layoutContent writes layout and bounds.
    */
   String title;
   Font font;
   Color color;
   PrintPage host;
   TextLayout layout;
   Rectangle2D.Double bounds;
   private static final long SEED = KeyDerivation.intern(-8865649205667512296L, 4341818691316101482L, null).nextHash(11606501471187L);

   /**
    * Defaults are an empty title, a plain (style 0) 24-point Dialog font, black text and an empty
    * frame.
    */
   public TextLabel() {
      // Derived from the class seed; not used further here.
      long key = SEED ^ 0x18c10cf37cd7L;
      this.bounds = new Rectangle2D.Double();
      this.title = "";
      this.font = new Font("Dialog", 0, 24);
      this.color = Color.black;
   }

   public void visit(PrintPage host) {
      this.host = host;
   }

   public abstract void paint(Graphics2D graphics);

   /**
    * Returns the integer Rectangle that encloses the double frame: x 0.5 and width 1 become x 0
    * and width 2.
    */
   public Rectangle getBounds() {
      this.layoutContent();
      return this.bounds.getBounds();
   }

   abstract void layoutContent();

   public Font getFont() {
      return this.font;
   }

   public void setFont(Font font) {
      this.font = font;
   }

   public PrintPage getHost() {
      return this.host;
   }

   public void setHost(PrintPage host) {
      this.host = host;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public Color getColor() {
      return this.color;
   }

   public void setColor(Color color) {
      this.color = color;
   }
}
