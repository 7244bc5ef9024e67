package app.table;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/** A label: its text, font, visibility and selection state. */
public class Figure {
    /**
     * Identity transform with antialiasing and fractional metrics; shared by all figures, so sizes
     * do not depend on a screen.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private String text;
    private Font font = new Font("Dialog", Font.PLAIN, 12);
    private boolean visible = true;
    private boolean selected;

    public Figure(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Font getFont() {
        return font;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The width of the text in its font; 0 without text. */
    public double getWidth() {
        // Null or empty text gives 0 without measuring.
        return text == null || text.isEmpty() ? 0 : new TextMetrics(text, font, CONTEXT).width;
    }

    /** The height of a line of text in the font. */
    public double getHeight() {
        // Measured on "X", so the height does not depend on the text and empty text still has a
        // line height.
        return font.getLineMetrics("X", CONTEXT).getHeight();
    }

    /** The box of the label; subclasses place it. A plain label lies at the origin. */
    public java.awt.geom.Rectangle2D getRect() {
        return new java.awt.geom.Rectangle2D.Double(0, 0, getWidth(), getHeight());
    }

    public boolean contains(double x, double y) {
        return getRect().contains(x, y);
    }

    /** The line of the text that an edit starts at: the first. */
    public int index() {
        return 0;
    }

    /** A label for the given line of the text, placed where that line lies in this label's box. */
    public Figure labelAt(int line) {
        Figure whole = this;
        return new Figure(String.valueOf(text).split("\n", -1)[line]) {
            public java.awt.geom.Rectangle2D getRect() {
                java.awt.geom.Rectangle2D box = whole.getRect();
                return new java.awt.geom.Rectangle2D.Double(box.getX(), box.getY() + line * getHeight(), getWidth(), getHeight());
            }
        };
    }

    /** The upper left corner of the label's box. */
    public app.geom.Point2D2 anchor() {
        java.awt.geom.Rectangle2D box = getRect();
        return new app.geom.Point2D2(box.getX(), box.getY());
    }
}
